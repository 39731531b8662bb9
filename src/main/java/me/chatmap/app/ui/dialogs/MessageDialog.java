/*
 * Shows a dialog with a title, a message and two button captions supplied by the caller. The
 * positive button calls the callback's onConfirm, read at click time. The negative button only
 * dismisses the dialog.
 */
package me.chatmap.app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;

public final class MessageDialog {
    private final Context context;
    MessageDialogCallback callback;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public Dialog create(String title, String message, String positiveButtonCaption, String negativeButtonCaption) {
        android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(context);
        b.setTitle(title);
        b.setMessage(message);
        // Back presses and outside taps are ignored, so the user must pick a button.
        b.setCancelable(false);
        b.setPositiveButton(positiveButtonCaption, new MessageDialogPositiveListener(this));
        b.setNegativeButton(negativeButtonCaption, new MessageDialogNegativeListener(this));

        return b.show();
    }

    public void setCallback(MessageDialogCallback callback) {
        this.callback = callback;
    }
}
