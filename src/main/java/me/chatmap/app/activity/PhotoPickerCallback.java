/*
 * Receives the image chooser's result for the registration photo and moves the follow-up work onto
 * the UI thread: a crop on success, a toast on error.
 */
package me.chatmap.app.activity;

import android.app.Activity;

final class PhotoPickerCallback implements com.kbeanie.imagechooser.api.ImageChooserListener {
    final RegisterPhotoFragment fragment;

    PhotoPickerCallback(RegisterPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage photo) {
        Activity activity = fragment.getActivity();
        // getActivity() is null once the fragment is detached, so in that case the event is
        // dropped rather than throwing.
        if (activity != null) activity.runOnUiThread(new PhotoCropRunnable(this, photo));
    }

    @Override
    public final void onError(String error) {
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(new PhotoErrorRunnable(this, error));
    }
}
