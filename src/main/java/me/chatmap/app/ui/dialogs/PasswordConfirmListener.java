/*
 * Handles the password dialog's positive button. It reads the old, new and repeated values at
 * click time and passes several checks in order: equal old and new values close the dialog, a
 * short old value or a failed match check raises a long toast, and only then are the old and new
 * values sent to the shared callbacks.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.notify.InputValidator;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final SelfProfileDialogs outer;
    final EditText oldPassword;
    final EditText newPassword;
    final EditText repeatPassword;

    PasswordConfirmListener(SelfProfileDialogs outer, EditText oldPassword, EditText newPassword, EditText repeatPassword) {
        this.outer = outer;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.repeatPassword = repeatPassword;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This flag starts false, and only the length check below can set it to true.
        boolean oldPasswordValid = false;
        String oldValue = this.oldPassword.getText().toString();
        String newValue = this.newPassword.getText().toString();
        String repeatValue = this.repeatPassword.getText().toString();
        // Nothing changes when the new password equals the old one
        if(oldValue.equals(newValue)) {
            dialog.dismiss();
        }
        else {
            // The old value must have at least six characters. For example, "abc12" has five, so
            // it fails and shows the invalid old password toast.
            if(oldValue != null && oldValue.length() >= 6) {
                oldPasswordValid = true;
            }

            if(!oldPasswordValid) {
                Toast.makeText(this.outer.activity, this.outer.activity.getString(R.string.error_user_invalid_old_password), Toast.LENGTH_LONG).show();
            }
            else if(!InputValidator.passwordsMatch(newValue, repeatValue)) {
                // The match check on the new and repeated values decides this branch, and a
                // failure stops before any callback.
                Toast.makeText(this.outer.activity, this.outer.activity.getString(R.string.error_user_invalid_passwords), Toast.LENGTH_LONG).show();
            }
            else if(this.outer.listener != null) {
                this.outer.listener.updatePassword(oldValue, newValue);
            }
        }
    }
}
