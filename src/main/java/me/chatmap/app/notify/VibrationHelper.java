/*
 * Makes the device vibrate twice through the vibrator service of the application instance.
 */
package me.chatmap.app.notify;

import android.content.Context;
import android.os.Vibrator;

import me.chatmap.app.app.MainApplication;

/**
 * Vibration patterns for incoming events.
 */
public final class VibrationHelper {

    /** Two short pulses. */
    public static void vibrateTwice() {
        Vibrator vibrator = (Vibrator) MainApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern: wait 0 ms, buzz 150, pause 100, buzz 150; repeat index -1 plays it once.
        vibrator.vibrate(new long[]{0, 150, 100, 150}, -1);
    }
}
