/*
 * Sends the new status description to the API on a worker thread, then posts
 * DescriptionUpdateSuccess with the boolean result, or DescriptionUpdateError with any thrown
 * exception, to the activity's UI thread.
 */
package me.chatmap.app.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

final class DescriptionUpdateTask implements Runnable {
    final DescriptionSettingsFragment fragment;

    final String description;

    final ProgressDialog dialog;

    DescriptionUpdateTask(DescriptionSettingsFragment fragment, String description, ProgressDialog dialog) {
        this.fragment = fragment;
        this.description = description;
        this.dialog = dialog;
    }
    public final void run() {
        try {
            final boolean success = ApiClient.getInstance().setSelfDescription(description);
            // When the fragment has been detached, getActivity returns null and the outcome is
            // dropped.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new DescriptionUpdateSuccess(this, success));
        } catch (final Exception ex) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(
                    new DescriptionUpdateError(this, ex));
        }
    }
}
