/*
 * Sends the chosen sex to the API on a worker thread and posts the outcome to the UI thread:
 * SexUpdateSuccess with the boolean result, or SexUpdateError with any thrown exception.
 */
package me.chatmap.app.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Sex;

final class SexUpdateTask implements Runnable {
    final AccountSettingsFragment fragment;

    final Sex sex;

    final ProgressDialog dialog;

    SexUpdateTask(AccountSettingsFragment fragment, Sex sex, ProgressDialog dialog) {
        this.fragment = fragment;
        this.sex = sex;
        this.dialog = dialog;
    }
    public final void run() {
        try {
            final boolean success = ApiClient.getInstance().setSelfSex(sex);
            // A detached fragment returns null here, so the outcome is dropped and nothing is
            // posted.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new SexUpdateSuccess(this, success));
        } catch (final Exception ex) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(
                    new SexUpdateError(this, ex));
        }
    }
}
