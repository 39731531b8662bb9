/*
 * Registration step with a password field and a repeat field. It exposes both texts so the caller
 * can compare them, and does no matching itself.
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

public final class RegisterPasswordFragment extends Fragment {
    private EditText passwordEditText;
    private EditText passwordRepeatEditText;

    /**
     * Both getters return the raw text and throw if called before onCreateView has found the
     * fields.
     */
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    public String getPasswordRepeat() {
        return passwordRepeatEditText.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cloned inflater applies AppTheme to this step's layout.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_register_step_3, container, false);

        passwordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        passwordRepeatEditText = (EditText) view.findViewById(R.id.passwordRepeatEditText);

        return view;
    }
}
