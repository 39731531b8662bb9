/*
 * Starts a square crop of the image picked in settings, on the UI thread. The cropped result is
 * written into a new cache file recorded on SettingsActivity.
 */
package me.chatmap.app.activity;

import android.net.Uri;

import java.io.File;
import java.util.Calendar;

final class SettingsPhotoCropRunnable implements Runnable {
    final SettingsPhotoPickerCallback owner;
    final com.kbeanie.imagechooser.api.ChosenImage result;

    SettingsPhotoCropRunnable(SettingsPhotoPickerCallback owner, com.kbeanie.imagechooser.api.ChosenImage result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        File file = new File(result.getFilePathOriginal());
        // "cropped" plus the time in milliseconds gives each crop its own file. imageFile holds
        // this crop target from this point on, before cropping has finished.
        owner.activity.imageFile = new File(owner.activity.getCacheDir(), "cropped" + Calendar.getInstance().getTimeInMillis());

        //start cropping activity for pre-acquired image saved on the device
        com.soundcloud.android.crop.Crop.of(Uri.fromFile(file), Uri.fromFile(owner.activity.imageFile)).asSquare().start(owner.activity);
    }
}
