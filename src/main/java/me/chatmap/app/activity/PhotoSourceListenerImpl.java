package me.chatmap.app.activity;

import me.chatmap.app.ui.dialogs.PhotoOptionsCallback;

final class PhotoSourceListenerImpl implements PhotoOptionsCallback {
    final PhotoClickListener fragment;

    PhotoSourceListenerImpl(PhotoClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoosePhoto() {
        // A fresh picker per tap. Request codes 291 here and 294 in onTakePhoto are also used by
        // SettingsPhotoSourceListener.
        fragment.fragment.photoPicker = new com.kbeanie.imagechooser.api.ImageChooserManager(fragment.fragment.getActivity(), 291);
        fragment.fragment.photoPicker.setImageChooserListener(fragment.fragment.photoCallback);
        fragment.fragment.photoPicker.clearOldFiles();
        // Exceptions are only printed; the user sees no message.
        try {
            fragment.fragment.photoPicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onTakePhoto() {
        fragment.fragment.photoPicker = new com.kbeanie.imagechooser.api.ImageChooserManager(fragment.fragment.getActivity(), 294);
        fragment.fragment.photoPicker.setImageChooserListener(fragment.fragment.photoCallback);
        fragment.fragment.photoPicker.clearOldFiles();
        try {
            fragment.fragment.photoPicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDeletePhoto() {
        // Resets photoFile to null and shows the default drawable again.
        RegisterPhotoFragment.removePhoto(fragment.fragment);
    }
}
