/*
 * Handles the sex dialog's positive button. It maps the two radio buttons to a value, compares it
 * with the gender the dialog opened with and, when the value changed and the validator accepts it,
 * sends it to the shared callbacks.
 */
package me.chatmap.app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.InputValidator;

final class SexConfirmListener implements DialogInterface.OnClickListener {
    final SelfProfileDialogs outer;
    final RadioButton maleButton;
    final RadioButton femaleButton;
    final Sex gender;

    SexConfirmListener(SelfProfileDialogs outer, RadioButton maleButton, RadioButton femaleButton, Sex gender) {
        this.outer = outer;
        this.maleButton = maleButton;
        this.femaleButton = femaleButton;
        this.gender = gender;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Male wins if it is checked, then female, and with neither checked the value stays
        // UNKNOWN.
        Sex selected = Sex.UNKNOWN;
        if(this.maleButton.isChecked()) {
            selected = Sex.MALE;
        }
        else if(this.femaleButton.isChecked()) {
            selected = Sex.FEMALE;
        }

        // Keeping the opening value closes the dialog without an update. If the dialog opened with
        // UNKNOWN and both buttons are left unchecked, it also just closes.
        if(this.gender.equals(selected)) {
            dialog.dismiss();
        }
        else if(!InputValidator.isKnownGender(selected)) {
            // The validator decides whether the changed selection may be sent, and a rejected one
            // only raises a short toast.
            Toast.makeText(this.outer.activity, this.outer.activity.getString(R.string.error_user_invalid_sex), Toast.LENGTH_SHORT).show();
        }
        else if(this.outer.listener != null) {
            this.outer.listener.updateSex(selected);
        }
    }
}
