/*
 * Handles the name dialog's positive button. It compares the field with the starting name and,
 * when the text changed and passes the name validator, sends it to the shared callbacks.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.notify.InputValidator;

final class NameConfirmListener implements DialogInterface.OnClickListener {
    final SelfProfileDialogs outer;
    final EditText input;
    final String original;

    NameConfirmListener(SelfProfileDialogs outer, EditText input, String original) {
        this.outer = outer;
        this.input = input;
        this.original = original;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.input.getText().toString();
        // An untouched name closes the dialog, so no update is sent for a no-op confirm.
        if(this.original.equals(name)) {
            dialog.dismiss();
        }
        else if(!InputValidator.isValidName(name)) {
            // A name the validator rejects only raises a short toast, and no callback is made.
            Toast.makeText(this.outer.activity, this.outer.activity.getString(R.string.error_user_invalid_name), Toast.LENGTH_SHORT).show();
        }
        else if(this.outer.listener != null) {
            this.outer.listener.updateName(name);
        }
    }
}
