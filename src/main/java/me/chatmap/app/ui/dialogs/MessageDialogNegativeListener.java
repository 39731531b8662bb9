/*
 * Closes the message dialog from its negative button without calling the callback, so declining
 * produces no event.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;

final class MessageDialogNegativeListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;

    MessageDialogNegativeListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
