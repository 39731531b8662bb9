/*
 * Registration step that shows a single name field and exposes its text through getName.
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

public final class RegisterNameFragment extends Fragment {
    private EditText nameEditText;

    public String getName() {
        // Returns the field's text as typed, which may be empty, and leaves validation to the
        // caller. Calling it before onCreateView throws because the field is still null.
        return nameEditText.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cloned inflater applies AppTheme to this step's layout.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_register_step_2, container, false);

        nameEditText = (EditText) view.findViewById(R.id.nameEditText);

        return view;
    }
}
