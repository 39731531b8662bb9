/*
 * Opens the photo source dialog when the settings avatar is tapped. The choose, take and delete
 * options go to SettingsPhotoSourceListener for this activity.
 */
package me.chatmap.app.activity;

import android.view.View;

import me.chatmap.app.ui.dialogs.PhotoOptionsDialog;

final class SettingsAvatarClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsAvatarClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhotoOptionsDialog dialog = new PhotoOptionsDialog(activity);
        dialog.setCallback(new SettingsPhotoSourceListener(this));
        dialog.show();
    }
}
