/*
 * Shows a long toast in SettingsActivity that joins the localized choose-image error and the
 * chooser's error text with ": ".
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;

final class SettingsPhotoErrorRunnable implements Runnable {
    final SettingsPhotoPickerCallback owner;
    final String error;

    SettingsPhotoErrorRunnable(SettingsPhotoPickerCallback owner, String error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.activity, owner.activity.getString(R.string.choose_image_error) + ": " + error, Toast.LENGTH_LONG).show();
    }
}
