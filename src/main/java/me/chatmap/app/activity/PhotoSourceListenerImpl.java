/*
 * Acts on the option picked in the photo source dialog of the registration step. Both pick paths
 * build a new ImageChooserManager on the fragment, differing only in the number passed to it. Each
 * registers the fragment's shared photoCallback, clears old files and launches the chooser.
 * Deleting resets the photo through RegisterPhotoFragment.removePhoto.
 */
package me.chatmap.app.activity;

import me.chatmap.app.ui.dialogs.PhotoOptionsCallback;

final class PhotoSourceListenerImpl implements PhotoOptionsCallback {
    final PhotoClickListener listener;

    PhotoSourceListenerImpl(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onChoosePhoto() {
        // Replacing photoPicker matters because onChooserResult forwards results to whichever
        // manager was stored last.
        listener.fragment.photoPicker = new com.kbeanie.imagechooser.api.ImageChooserManager(listener.fragment.getActivity(), 291);
        listener.fragment.photoPicker.setImageChooserListener(listener.fragment.photoCallback);
        listener.fragment.photoPicker.clearOldFiles();
        // A failure to launch is only printed via printStackTrace. The user sees no message, and
        // photoPicker stays assigned.
        try {
            listener.fragment.photoPicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTakePhoto() {
        listener.fragment.photoPicker = new com.kbeanie.imagechooser.api.ImageChooserManager(listener.fragment.getActivity(), 294);
        listener.fragment.photoPicker.setImageChooserListener(listener.fragment.photoCallback);
        listener.fragment.photoPicker.clearOldFiles();
        try {
            listener.fragment.photoPicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDeletePhoto() {
        // Clears photoFile and shows the default image again. No file is deleted.
        RegisterPhotoFragment.removePhoto(listener.fragment);
    }
}
