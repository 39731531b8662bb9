/*
 * Shows a list of three photo actions, each row a caption with an icon drawn by IconArrayAdapter.
 * Clicks go to PhotoOptionsClickListener, which calls the callback field.
 */
package me.chatmap.app.ui.dialogs;

import android.content.Context;

import me.chatmap.app.R;
import me.chatmap.app.ui.icon.IconArrayAdapter;

public final class PhotoOptionsDialog {
    private final Context context;
    PhotoOptionsCallback callback;

    public PhotoOptionsDialog(Context context) {
        this.context = context;
    }

    public void show() {
        android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(context);
        // Captions and icons are paired by index, and that index is what PhotoOptionsClickListener
        // switches on. Reordering one array without the other, or without the switch, pairs rows
        // with the wrong action.
        String[] captions = new String[]{
                context.getString(R.string.choose_image),
                context.getString(R.string.take_image),
                context.getString(R.string.delete_image)
        };
        Integer[] icons = new Integer[]{
                R.drawable.ic_photo_accent,
                R.drawable.ic_camera_accent,
                R.drawable.ic_cancel_accent
        };
        b.setAdapter(new IconArrayAdapter(context, captions, icons), new PhotoOptionsClickListener(this));
        b.create().show();
    }

    public void setCallback(PhotoOptionsCallback callback) {
        this.callback = callback;
    }
}
