/*
 * Opens the photo source dialog when the registration avatar is tapped. Its choose, take and
 * delete options go to PhotoSourceListenerImpl for the same fragment.
 */
package me.chatmap.app.activity;

import android.view.View;

import me.chatmap.app.ui.dialogs.PhotoOptionsDialog;

final class PhotoClickListener implements View.OnClickListener {
    final RegisterPhotoFragment fragment;

    PhotoClickListener(RegisterPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        PhotoOptionsDialog dialog = new PhotoOptionsDialog(fragment.getActivity());
        dialog.setCallback(new PhotoSourceListenerImpl(this));
        dialog.show();
    }
}
