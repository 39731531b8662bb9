/*
 * Handles the restart dialog's OK button by cancelling the dialog; the click does nothing else.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;

final class RestartClickListener implements DialogInterface.OnClickListener {
    final RestartDialog restartDialog;

    RestartClickListener(RestartDialog restartDialog) {
        this.restartDialog = restartDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
