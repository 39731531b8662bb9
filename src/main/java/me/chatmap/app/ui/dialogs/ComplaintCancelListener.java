/*
 * Handles the complaint dialog's Cancel button by dismissing the dialog. The complaint callback is
 * never called, so nothing is submitted.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;

final class ComplaintCancelListener implements DialogInterface.OnClickListener {
    final ComplaintDialog dialog;

    ComplaintCancelListener(ComplaintDialog complaintDialog) {
        this.dialog = complaintDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
