/*
 * Registration step for the full name, with a counter under the field showing how many characters
 * are left. FullnameTextWatcher updates the counter on each edit, and getFullname returns the raw
 * text.
 */
package me.chatmap.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import me.chatmap.app.R;

public final class RegisterFullnameFragment extends Fragment {
    private EditText fullnameEditText;
    /**
     * Package-visible so FullnameTextWatcher can update it.
     */
    TextView fullnameCountView;

    public String getFullname() {
        // Returns the text as typed, without trimming or checking it against the 24-character
        // count. Calling it before onCreateView throws.
        return fullnameEditText.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cloned inflater applies AppTheme to this step's layout.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_register_step_4, container, false);

        fullnameEditText = (EditText) view.findViewById(R.id.fullnameEditText);
        fullnameEditText.addTextChangedListener(new FullnameTextWatcher(this));
        fullnameCountView = (TextView) view.findViewById(R.id.fullnameCountTextView);
        // 24 characters are allowed for the full name
        fullnameCountView.setText(getString(R.string.offer_create_description_count).replace("@count", "24"));

        return view;
    }
}
