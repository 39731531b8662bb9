/*
 * Starts a square crop of the image picked for registration and writes the cropped result into a
 * new file in the app cache.
 */
package me.chatmap.app.activity;

import android.net.Uri;

import java.io.File;
import java.util.Calendar;

final class PhotoCropRunnable implements Runnable {
    final PhotoPickerCallback owner;
    final com.kbeanie.imagechooser.api.ChosenImage result;

    PhotoCropRunnable(PhotoPickerCallback owner, com.kbeanie.imagechooser.api.ChosenImage result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        File file = new File(result.getFilePathOriginal());
        // The file name is "cropped" plus the current time in milliseconds, so each crop gets a
        // new file. photoFile points at it from the moment cropping starts.
        owner.fragment.photoFile = new File(owner.fragment.getActivity().getCacheDir(), "cropped" + Calendar.getInstance().getTimeInMillis());

        // The crop is started from the hosting activity, so its result returns to that activity
        // rather than to the fragment.
        com.soundcloud.android.crop.Crop.of(Uri.fromFile(file), Uri.fromFile(owner.fragment.photoFile)).asSquare().start(owner.fragment.getActivity());
    }
}
