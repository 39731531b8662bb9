package me.chatmap.app.notify;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the short message sounds: a sent message, a received message, and the softer received
 * sound used while the app is in front. The sounds are plain tones on the notification stream.
 */
public final class RingtonePlayer {

    private static ToneGenerator toneGenerator;

    private static synchronized void play(int tone) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        }
        toneGenerator.startTone(tone, 150);
    }

    /** A message of ours went out. */
    public static void playOutputSound() {
        play(ToneGenerator.TONE_PROP_ACK);
    }

    /** A message came in while the app is in the background. */
    public static void playInputSound() {
        play(ToneGenerator.TONE_PROP_BEEP2);
    }

    /** A message came in while the app is in front. */
    public static void playInputSoundAlt() {
        play(ToneGenerator.TONE_PROP_BEEP);
    }
}
