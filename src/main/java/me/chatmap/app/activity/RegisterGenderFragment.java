/*
 * Registration step for gender, with two radio buttons kept mutually exclusive by
 * GenderMaleCheckedListener and GenderFemaleCheckedListener. getGender maps the checked button to
 * a Sex value.
 */
package me.chatmap.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

public final class RegisterGenderFragment extends Fragment {
    /**
     * Package-visible so each checked listener can flip the other button.
     */
    RadioButton maleButton;
    RadioButton femaleButton;

    /**
     * Male wins if both buttons are checked, and Sex.UNKNOWN is returned if neither is. Calling it
     * before onCreateView throws, because the buttons are still null.
     */
    public Sex getGender() {
        if (maleButton.isChecked()) {
            return Sex.MALE;
        } else if (femaleButton.isChecked()) {
            return Sex.FEMALE;
        } else {
            return Sex.UNKNOWN;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cloned inflater applies AppTheme to this step's layout.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_register_step_5, container, false);

        maleButton = (RadioButton) view.findViewById(R.id.maleRadioButton);
        maleButton.setOnCheckedChangeListener(new GenderMaleCheckedListener(this));
        femaleButton = (RadioButton) view.findViewById(R.id.femaleRadioButton);
        femaleButton.setOnCheckedChangeListener(new GenderFemaleCheckedListener(this));

        return view;
    }
}
