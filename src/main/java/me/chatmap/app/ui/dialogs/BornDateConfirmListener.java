/*
 * Handles the born date dialog's positive button. It compares the field's text with the date the
 * dialog opened with and, when the date changed and passes the emptiness check, sends it to the
 * shared callbacks.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.notify.InputValidator;

final class BornDateConfirmListener implements DialogInterface.OnClickListener {
    final SelfProfileDialogs outer;
    final EditText input;
    final String original;

    BornDateConfirmListener(SelfProfileDialogs outer, EditText input, String original) {
        this.outer = outer;
        this.input = input;
        this.original = original;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String bornDate = this.input.getText().toString();
        // An unchanged date just closes the dialog, so confirming without an edit never triggers
        // an update.
        if(this.original.equals(bornDate)) {
            dialog.dismiss();
        }
        else if(!InputValidator.isNotEmpty(bornDate)) {
            // Text rejected by the emptiness check only raises a short toast, and no callback is
            // made.
            Toast.makeText(this.outer.activity, this.outer.activity.getString(R.string.error_user_invalid_born_date), Toast.LENGTH_SHORT).show();
        }
        else if(this.outer.listener != null) {
            this.outer.listener.updateBornDate(bornDate);
        }
    }
}
