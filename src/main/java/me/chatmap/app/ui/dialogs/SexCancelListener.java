/*
 * Handles the sex dialog's negative button. It only closes the dialog, so the radio selection is
 * discarded and no callback runs.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;

final class SexCancelListener implements DialogInterface.OnClickListener {
    final SelfProfileDialogs outer;

    SexCancelListener(SelfProfileDialogs outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
