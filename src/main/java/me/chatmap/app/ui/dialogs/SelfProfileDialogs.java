/*
 * Builds and shows the dialogs for editing the user's own password, name, sex, full name, born
 * date and status. Each create method inflates a layout, finds its inputs, attaches a confirm
 * listener and a cancel listener that both hold a reference back to this object, and returns the
 * dialog already on screen. The confirm listeners read the activity for strings and toasts, and
 * they read the listener field only when clicked. As a result, setListener may be called before or
 * after a dialog is created, and while no listener is set, confirmed edits are not sent anywhere.
 */
package me.chatmap.app.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

public final class SelfProfileDialogs {
    /**
     * This activity is the context for every builder, layout inflation, string lookup and listener
     * toast.
     */
    final Activity activity;
    /**
     * The field is package-visible so that the confirm listeners can read it, and it stays null
     * until setListener is called.
     */
    ActionCallbacks listener;

    public SelfProfileDialogs(Activity activity) {
        this.activity = activity;
    }

    /**
     * The three password fields start empty, and no baseline is kept because the confirm listener
     * compares the old and new values directly.
     */
    public final Dialog createPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.preference_password_change));
        // With cancelable set to false, the back key cannot close the dialog, so only its two
        // buttons do.
        builder.setCancelable(false);
        // The layout is inflated with no parent, and setView below attaches it to the dialog.
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_password, null);
        EditText oldPasswordText = (EditText) view.findViewById(R.id.oldPasswordEditText);
        EditText newPasswordText = (EditText) view.findViewById(R.id.newPasswordEditText);
        EditText repeatPasswordText = (EditText) view.findViewById(R.id.newRepeatPasswordEditText);
        builder.setView(view);
        builder.setPositiveButton(this.activity.getString(R.string.ok), new PasswordConfirmListener(this, oldPasswordText, newPasswordText, repeatPasswordText));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new PasswordCancelListener(this));
        // The builder's show creates the dialog, displays it and returns it in one step.
        return builder.show();
    }

    public final Dialog createNameDialog(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.preference_name_change));
        builder.setCancelable(false);
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_name, null);
        EditText nameText = (EditText) view.findViewById(R.id.nameEditText);
        // The field is prefilled, and the same name is passed to the confirm listener as the
        // baseline that decides whether anything changed.
        nameText.setText(name);
        builder.setView(view);
        builder.setPositiveButton(this.activity.getString(R.string.ok), new NameConfirmListener(this, nameText, name));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new NameCancelListener(this));
        return builder.show();
    }

    public final Dialog createSexDialog(Sex gender) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.preference_sex_change));
        builder.setCancelable(false);
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_sex, null);
        RadioButton maleButton = (RadioButton) view.findViewById(R.id.maleRadioButton);
        RadioButton femaleButton = (RadioButton) view.findViewById(R.id.femaleRadioButton);
        // The check listeners are attached before the initial state is set, so checking one button
        // here also unchecks the other. For any gender other than MALE or FEMALE, this code checks
        // neither button.
        maleButton.setOnCheckedChangeListener(new MaleCheckListener(this, femaleButton));
        femaleButton.setOnCheckedChangeListener(new FemaleCheckListener(this, maleButton));
        if(gender == Sex.MALE) {
            maleButton.setChecked(true);
        }
        else if(gender == Sex.FEMALE) {
            femaleButton.setChecked(true);
        }

        builder.setView(view);
        // The opening gender is the value the confirm listener compares the final selection
        // against.
        builder.setPositiveButton(this.activity.getString(R.string.ok), new SexConfirmListener(this, maleButton, femaleButton, gender));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new SexCancelListener(this));
        return builder.show();
    }

    /**
     * The callbacks are read at click time, so replacing them also affects dialogs that are
     * already showing.
     */
    public final void setListener(ActionCallbacks listener) {
        this.listener = listener;
    }

    public final Dialog createFullnameDialog(String fullname) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.preference_fullname_change));
        builder.setCancelable(false);
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_fullname, null);
        EditText fullnameText = (EditText) view.findViewById(R.id.fullnameEditText);
        // The field is prefilled with the current full name, which also becomes the confirm
        // listener's baseline.
        fullnameText.setText(fullname);
        builder.setView(view);
        builder.setPositiveButton(this.activity.getString(R.string.ok), new FullnameConfirmListener(this, fullnameText, fullname));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new FullnameCancelListener(this));
        return builder.show();
    }

    public final Dialog createBornDateDialog(String bornDate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.preference_born_date_change));
        builder.setCancelable(false);
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_born_date, null);
        EditText bornText = (EditText) view.findViewById(R.id.bornEditText);
        // Tapping the field opens a date picker that overwrites its text with the picked date.
        bornText.setOnClickListener(new BornDateClickListener(this, bornText));
        // The starting date is shown in the field and also becomes the baseline the confirm
        // listener compares with.
        bornText.setText(bornDate);
        builder.setView(view);
        builder.setPositiveButton(this.activity.getString(R.string.ok), new BornDateConfirmListener(this, bornText, bornDate));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new BornDateCancelListener(this));
        return builder.show();
    }

    public final Dialog createStatusDialog(String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.preference_status_change));
        builder.setCancelable(false);
        View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_self_status, null);
        EditText statusText = (EditText) view.findViewById(R.id.statusEditText);
        // The field is prefilled with the current status, which also becomes the confirm
        // listener's baseline.
        statusText.setText(status);
        builder.setView(view);
        builder.setPositiveButton(this.activity.getString(R.string.ok), new StatusConfirmListener(this, statusText, status));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new StatusCancelListener(this));
        return builder.show();
    }
}
