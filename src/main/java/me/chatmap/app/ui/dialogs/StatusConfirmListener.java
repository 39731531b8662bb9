/*
 * Handles the status dialog's positive button. When the text differs from the starting status, it
 * sends the new status to the shared callbacks, and unlike the other text dialogs it applies no
 * validator.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

final class StatusConfirmListener implements DialogInterface.OnClickListener {
    final SelfProfileDialogs outer;
    final EditText input;
    final String original;

    StatusConfirmListener(SelfProfileDialogs outer, EditText input, String original) {
        this.outer = outer;
        this.input = input;
        this.original = original;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String status = this.input.getText().toString();
        // The comparison is exact, so any edit, including clearing the text or changing only
        // spaces, counts as a change.
        if(this.original.equals(status)) {
            dialog.dismiss();
        }
        else if(this.outer.listener != null) {
            this.outer.listener.updateStatus(status);
        }
    }
}
