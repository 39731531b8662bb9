/*
 * Sends the chosen born date to the API on a worker thread and posts the outcome to the UI thread:
 * BornDateUpdateSuccess carries the boolean result, BornDateUpdateError carries any thrown
 * exception.
 */
package me.chatmap.app.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

final class BornDateUpdateTask implements Runnable {
    final AccountSettingsFragment fragment;

    final String bornDate;

    final ProgressDialog dialog;

    BornDateUpdateTask(AccountSettingsFragment fragment, String bornDate, ProgressDialog dialog) {
        this.fragment = fragment;
        this.bornDate = bornDate;
        this.dialog = dialog;
    }
    public final void run() {
        try {
            final boolean success = ApiClient.getInstance().setSelfBornDate(bornDate);
            // getActivity returns null once the fragment is detached; the outcome is then dropped
            // and nothing is posted.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new BornDateUpdateSuccess(this, success));
        } catch (final Exception ex) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(
                    new BornDateUpdateError(this, ex));
        }
    }
}
