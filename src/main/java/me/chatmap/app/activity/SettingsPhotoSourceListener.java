/*
 * Handles the option picked in the settings photo source dialog. The choose and take paths each
 * create a new ImageChooserManager on SettingsActivity, differing only in the number passed to it.
 * Each attaches the activity's pickerListener, clears old files and launches the chooser. The
 * delete path is handed to SettingsActivity.apiDeleteSelfImage.
 */
package me.chatmap.app.activity;

import me.chatmap.app.ui.dialogs.PhotoOptionsCallback;

final class SettingsPhotoSourceListener implements PhotoOptionsCallback {
    final SettingsAvatarClickListener owner;

    SettingsPhotoSourceListener(SettingsAvatarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onChoosePhoto() {
        // Assigning imageChooser replaces any manager created earlier on this activity.
        owner.activity.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(owner.activity, 291);
        owner.activity.imageChooser.setImageChooserListener(owner.activity.pickerListener);
        owner.activity.imageChooser.clearOldFiles();
        // A failure to launch is only printed via printStackTrace. No message reaches the user,
        // and imageChooser stays assigned.
        try {
            owner.activity.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTakePhoto() {
        owner.activity.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(owner.activity, 294);
        owner.activity.imageChooser.setImageChooserListener(owner.activity.pickerListener);
        owner.activity.imageChooser.clearOldFiles();
        // Same handling as the choose path. Only the number given to the manager differs.
        try {
            owner.activity.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDeletePhoto() {
        // Deletion is left to SettingsActivity.apiDeleteSelfImage.
        SettingsActivity.apiDeleteSelfImage(owner.activity);
    }
}
