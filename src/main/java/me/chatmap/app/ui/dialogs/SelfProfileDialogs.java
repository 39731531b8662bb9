package me.chatmap.app.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.p;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

/**
 * Builds the dialogs for editing the user's own profile. Each OK handler compares the input with
 * the value passed in and reports changed, accepted values through listener.
 */
public final class SelfProfileDialogs {
    final Activity activity;
    /**
     * May stay null. Handlers read it at click time, so setting it after a dialog is built still
     * takes effect; while null, valid changes go nowhere.
     */
    ActionCallbacks listener;

    public SelfProfileDialogs(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the other dialogs, nothing is prefilled; the handler compares the old-password field
     * with the new-password field.
     */
    public final Dialog createPasswordDialog() {
        p builder = new p(this.activity);
        builder.a(this.activity.getString(R.string.preference_password_change));
        builder.c();
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_password, null);
        EditText oldPasswordText = (EditText) view.findViewById(R.id.oldPasswordEditText);
        EditText newPasswordText = (EditText) view.findViewById(R.id.newPasswordEditText);
        EditText repeatPasswordText = (EditText) view.findViewById(R.id.newRepeatPasswordEditText);
        builder.b(view);
        builder.a(this.activity.getString(R.string.ok), new PasswordConfirmListener(this, oldPasswordText, newPasswordText, repeatPasswordText));
        builder.b(this.activity.getString(R.string.cancel), new PasswordCancelListener(this));
        return builder.e();
    }

    /**
     * name must not be null: it is the baseline that the handler calls equals on.
     */
    public final Dialog createNameDialog(String name) {
        p builder = new p(this.activity);
        builder.a(this.activity.getString(R.string.preference_name_change));
        builder.c();
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_name, null);
        EditText nameText = (EditText) view.findViewById(R.id.nameEditText);
        nameText.setText(name);
        builder.b(view);
        builder.a(this.activity.getString(R.string.ok), new NameConfirmListener(this, nameText, name));
        builder.b(this.activity.getString(R.string.cancel), new NameCancelListener(this));
        return builder.e();
    }

    public final Dialog createSexDialog(Sex gender) {
        p builder = new p(this.activity);
        builder.a(this.activity.getString(R.string.preference_sex_change));
        builder.c();
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_sex, null);
        RadioButton maleButton = (RadioButton) view.findViewById(R.id.maleRadioButton);
        RadioButton femaleButton = (RadioButton) view.findViewById(R.id.femaleRadioButton);
        // Listeners go on before setChecked, so the initial check also runs the exclusion logic.
        maleButton.setOnCheckedChangeListener(new MaleCheckListener(this, femaleButton));
        femaleButton.setOnCheckedChangeListener(new FemaleCheckListener(this, maleButton));
        // Any other value, including UNKNOWN, leaves both buttons unchecked. gender must still be
        // non-null, because the handler calls equals on it.
        if(gender == Sex.MALE) {
            maleButton.setChecked(true);
        }
        else if(gender == Sex.FEMALE) {
            femaleButton.setChecked(true);
        }

        builder.b(view);
        builder.a(this.activity.getString(R.string.ok), new SexConfirmListener(this, maleButton, femaleButton, gender));
        builder.b(this.activity.getString(R.string.cancel), new SexCancelListener(this));
        return builder.e();
    }

    public final void setListener(ActionCallbacks listener) {
        this.listener = listener;
    }

    public final Dialog createFullnameDialog(String fullname) {
        p builder = new p(this.activity);
        builder.a(this.activity.getString(R.string.preference_fullname_change));
        builder.c();
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_fullname, null);
        EditText fullnameText = (EditText) view.findViewById(R.id.fullnameEditText);
        fullnameText.setText(fullname);
        builder.b(view);
        builder.a(this.activity.getString(R.string.ok), new FullnameConfirmListener(this, fullnameText, fullname));
        builder.b(this.activity.getString(R.string.cancel), new FullnameCancelListener(this));
        return builder.e();
    }

    /**
     * bornDate must not be null; it is the baseline for the unchanged check.
     */
    public final Dialog createBornDateDialog(String bornDate) {
        p builder = new p(this.activity);
        builder.a(this.activity.getString(R.string.preference_born_date_change));
        builder.c();
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_born_date, null);
        EditText bornText = (EditText) view.findViewById(R.id.bornEditText);
        // Tapping the field opens a date picker whose result overwrites the text.
        bornText.setOnClickListener(new BornDateClickListener(this, bornText));
        bornText.setText(bornDate);
        builder.b(view);
        builder.a(this.activity.getString(R.string.ok), new BornDateConfirmListener(this, bornText, bornDate));
        builder.b(this.activity.getString(R.string.cancel), new BornDateCancelListener(this));
        return builder.e();
    }

    /**
     * Status input is never validated; any changed text, even empty, is passed on.
     */
    public final Dialog createStatusDialog(String status) {
        p builder = new p(this.activity);
        builder.a(this.activity.getString(R.string.preference_status_change));
        builder.c();
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_status, null);
        EditText statusText = (EditText) view.findViewById(R.id.statusEditText);
        statusText.setText(status);
        builder.b(view);
        builder.a(this.activity.getString(R.string.ok), new StatusConfirmListener(this, statusText, status));
        builder.b(this.activity.getString(R.string.cancel), new StatusCancelListener(this));
        return builder.e();
    }
}
