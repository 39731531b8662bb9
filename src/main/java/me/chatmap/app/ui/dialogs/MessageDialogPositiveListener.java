/*
 * Forwards the message dialog's positive button to the callback's onConfirm when a callback is
 * set. With no callback, the click only closes the dialog.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;

final class MessageDialogPositiveListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;

    MessageDialogPositiveListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
