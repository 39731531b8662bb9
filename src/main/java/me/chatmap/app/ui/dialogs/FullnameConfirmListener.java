/*
 * Handles the full name dialog's positive button. It compares the field with the starting full
 * name and, when the text changed and the validator reports content, sends the new value to the
 * shared callbacks.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.notify.InputValidator;

final class FullnameConfirmListener implements DialogInterface.OnClickListener {
    final SelfProfileDialogs outer;
    final EditText input;
    final String original;

    FullnameConfirmListener(SelfProfileDialogs outer, EditText input, String original) {
        this.outer = outer;
        this.input = input;
        this.original = original;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String fullname = this.input.getText().toString();
        // Exact comparison with the prefilled value means confirming untouched text just closes
        // the dialog without an update.
        if(this.original.equals(fullname)) {
            dialog.dismiss();
        }
        else if(!InputValidator.hasContent(fullname)) {
            // Text the content check rejects only raises a short toast, and no callback is made.
            Toast.makeText(this.outer.activity, this.outer.activity.getString(R.string.error_user_invalid_fullname), Toast.LENGTH_SHORT).show();
        }
        else if(this.outer.listener != null) {
            this.outer.listener.updateFullname(fullname);
        }
    }
}
