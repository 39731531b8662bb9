/*
 * Calls ApiClient.changePassword with the current and new password on a worker thread and posts
 * the outcome to the UI thread: PasswordUpdateSuccess with the boolean result, or
 * PasswordUpdateError with any thrown exception.
 */
package me.chatmap.app.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

final class PasswordUpdateTask implements Runnable {
    final AccountSettingsFragment fragment;

    final String password;
    final String newPassword;

    final ProgressDialog dialog;

    PasswordUpdateTask(AccountSettingsFragment fragment, String password, String newPassword, ProgressDialog dialog) {
        this.fragment = fragment;
        this.password = password;
        this.newPassword = newPassword;
        this.dialog = dialog;
    }

    public final void run() {
        try {
            // Runs on the thread AccountSettingsListener starts, so this call does not block the
            // UI thread.
            final boolean success = ApiClient.getInstance().changePassword(password, newPassword);
            // A detached fragment returns null here and the outcome is dropped.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new PasswordUpdateSuccess(this, success));
        } catch (final Exception ex) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(
                    new PasswordUpdateError(this, ex));
        }
    }
}
