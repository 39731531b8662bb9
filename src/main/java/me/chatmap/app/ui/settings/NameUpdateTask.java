/*
 * Sends the new name to the API on a worker thread and posts the outcome to the UI thread:
 * NameUpdateSuccess with the boolean result, or NameUpdateError with any thrown exception.
 */
package me.chatmap.app.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

final class NameUpdateTask implements Runnable {
    final AccountSettingsFragment fragment;

    final String name;

    final ProgressDialog dialog;

    NameUpdateTask(AccountSettingsFragment fragment, String name, ProgressDialog dialog) {
        this.fragment = fragment;
        this.name = name;
        this.dialog = dialog;
    }
    public final void run() {
        try {
            final boolean success = ApiClient.getInstance().setSelfName(name);
            // A detached fragment has no activity, so the outcome is dropped and nothing is
            // posted.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new NameUpdateSuccess(this, success));
        } catch (final Exception ex) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(
                    new NameUpdateError(this, ex));
        }
    }
}
