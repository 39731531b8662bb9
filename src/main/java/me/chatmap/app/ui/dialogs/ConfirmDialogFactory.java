/*
 * Shows a titled list of actions from a string array. Its first two entries reach the listener's
 * onPositive and onNegative through ConfirmDialogClickListener.
 */
package me.chatmap.app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

import me.chatmap.app.R;

public final class ConfirmDialogFactory {
    private final Context context;
    /**
     * Package-private so the click listener can read it, and it may be set after createDialog.
     */
    ConfirmDialogListener listener;

    public ConfirmDialogFactory(Context context) {
        this.context = context;
    }

    public Dialog createDialog() {
        android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(context);
        b.setTitle(R.string.dialog_comment_actions_title);
        b.setItems(R.array.dialog_comment_actions, new ConfirmDialogClickListener(this));
        return b.show();
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
