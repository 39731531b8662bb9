/*
 * Shows the image chooser's error text as a long toast in the registration photo step, after the
 * localized choose-image error prefix and ": ".
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;

final class PhotoErrorRunnable implements Runnable {
    final PhotoPickerCallback owner;
    final String error;

    PhotoErrorRunnable(PhotoPickerCallback owner, String error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.choose_image_error) + ": " + error, Toast.LENGTH_LONG).show();
    }
}
