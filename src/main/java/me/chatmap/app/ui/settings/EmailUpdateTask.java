package me.chatmap.app.ui.settings;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Runs the full name update off the UI thread and posts the outcome back to it.
 */
final class EmailUpdateTask implements Runnable {
    final AccountSettingsFragment fragment;

    final String email;

    final ProgressDialog dialog;

    EmailUpdateTask(AccountSettingsFragment fragment, String email, ProgressDialog dialog) {
        this.fragment = fragment;
        this.email = email;
        this.dialog = dialog;
    }
    public final void run() {
        try {
            final boolean success = ApiClient.getInstance().setSelfFullname(email);
            // A false result goes to EmailUpdateSuccess as a failure. Any thrown exception goes to
            // EmailUpdateError.
            fragment.getActivity().runOnUiThread(new EmailUpdateSuccess(this, success));
        } catch (final Exception ex) {
            fragment.getActivity().runOnUiThread(
                    new EmailUpdateError(this, ex));
        }
    }
}
