/*
 * Receives the image chooser result for the settings avatar and posts the follow-up to the UI
 * thread: a crop on success, an error toast otherwise. Unlike the registration callback, it has no
 * null check, because it holds the activity directly.
 */
package me.chatmap.app.activity;

final class SettingsPhotoPickerCallback implements com.kbeanie.imagechooser.api.ImageChooserListener {
    final SettingsActivity activity;

    SettingsPhotoPickerCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage photo) {
        activity.runOnUiThread(new SettingsPhotoCropRunnable(this, photo));
    }

    @Override
    public final void onError(String error) {
        activity.runOnUiThread(new SettingsPhotoErrorRunnable(this, error));
    }
}
