/*
 * Email step of registration. It inflates the first-step layout under the app theme and exposes
 * the typed address through getEmail.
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

public final class RegisterEmailFragment extends Fragment {

    private EditText emailEditText;

    public final String getEmail() {
        // Reads the field assigned in onCreateView, so calling this before the view is created
        // throws a NullPointerException.
        return this.emailEditText.getText().toString();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with the app theme makes the inflated widgets resolve their styles
        // from that theme rather than from the inflater's own context.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.activity_register_step_1, container, false);
        this.emailEditText = (EditText) contentView.findViewById(R.id.emailEditText);

        return contentView;
    }
}
