/*
 * Applies the born date result on the UI thread after dismissing the wait dialog. A true result
 * stores the date in the session profile, shows it as the summary and notifies the fragment's
 * listener; false shows the update failure toast.
 */
package me.chatmap.app.ui.settings;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.user.ApiClient;

final class BornDateUpdateSuccess implements Runnable {
    final BornDateUpdateTask task;
    final boolean success;

    BornDateUpdateSuccess(BornDateUpdateTask task, boolean success) {
        this.task = task;
        this.success = success;
    }
    public final void run() {
        task.dialog.dismiss();
        if (success) {
            // Saved to the session profile first, since a later tap reads the dialog's starting
            // value from there.
            ApiClient.getInstance().getSessionManager().setProfileBornDate(task.bornDate);
            task.fragment.bornDatePreference.setSummary(task.bornDate);

            if (task.fragment.listener != null) {
                task.fragment.listener.onBornDateChanged();
            }

        } else {
            Toast.makeText(task.fragment.getActivity(),
                    task.fragment.getString(R.string.error_preference_update),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
