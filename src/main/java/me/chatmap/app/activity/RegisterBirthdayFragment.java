/*
 * Registration step that collects the birth date. The text field is filled by the date picker that
 * BirthdayClickListener opens, and getBorn returns its current text.
 */
package me.chatmap.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import me.chatmap.app.R;

public final class RegisterBirthdayFragment extends Fragment {
    /**
     * Package-visible so BirthdayDateSetListener can write into it. It is null until onCreateView
     * runs.
     */
    EditText bornEditText;

    /**
     * Returns "" if no date has been set, otherwise the year-month-day text. Calling it before
     * onCreateView throws.
     */
    public String getBorn() {
        return bornEditText.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating through a clone wrapped in AppTheme applies that theme to this layout whatever
        // the container's theme is.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_register_step_6, container, false);

        bornEditText = (EditText) view.findViewById(R.id.bornEditText);
        bornEditText.setOnClickListener(new BirthdayClickListener(this));

        return view;
    }
}
