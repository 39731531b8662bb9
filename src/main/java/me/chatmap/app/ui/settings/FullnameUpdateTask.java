package me.chatmap.app.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Runs the full name update off the UI thread and posts the outcome back to it.
 */
final class FullnameUpdateTask implements Runnable {
    final AccountSettingsFragment fragment;

    final String fullname;

    final ProgressDialog dialog;

    FullnameUpdateTask(AccountSettingsFragment fragment, String fullname, ProgressDialog dialog) {
        this.fragment = fragment;
        this.fullname = fullname;
        this.dialog = dialog;
    }
    public final void run() {
        try {
            final boolean success = ApiClient.getInstance().setSelfFullname(fullname);
            // A false result goes to FullnameUpdateSuccess as a failure. Any thrown exception
            // goes to FullnameUpdateError.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new FullnameUpdateSuccess(this, success));
        } catch (final Exception ex) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(
                    new FullnameUpdateError(this, ex));
        }
    }
}
