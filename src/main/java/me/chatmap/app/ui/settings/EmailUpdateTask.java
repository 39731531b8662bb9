package me.chatmap.app.ui.settings;

import android.app.Activity;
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
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new EmailUpdateSuccess(this, success));
        } catch (final Exception ex) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(
                    new EmailUpdateError(this, ex));
        }
    }
}
