/*
 * Applies the sex update result on the UI thread after dismissing the wait dialog. True stores the
 * value in the session profile, refreshes the summary and passes the value to onSexChanged; false
 * shows the update failure toast.
 */
package me.chatmap.app.ui.settings;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Sex;

final class SexUpdateSuccess implements Runnable {
    final SexUpdateTask task;
    final boolean success;

    SexUpdateSuccess(SexUpdateTask task, boolean success) {
        this.task = task;
        this.success = success;
    }
    public final void run() {
        task.dialog.dismiss();
        if (success) {
            // Stored first so the next sex dialog opens with this value.
            ApiClient.getInstance().getSessionManager().setProfileSex(task.sex);

            // Same mapping as AccountSettingsFragment.onCreatePreferences: FEMALE shows
            // preference_sex_female, and any value other than MALE or FEMALE, null included, shows
            // preference_sex_unknown.
            if (task.sex == Sex.MALE) {
                task.fragment.sexPreference.setSummary(task.fragment.getString(R.string.preference_sex_male));
            } else if (task.sex == Sex.FEMALE) {
                task.fragment.sexPreference.setSummary(task.fragment.getString(R.string.preference_sex_female));
            } else {
                task.fragment.sexPreference.setSummary(task.fragment.getString(R.string.preference_sex_unknown));
            }

            if (task.fragment.listener != null) {
                task.fragment.listener.onSexChanged(task.sex);
            }
        } else {
            Toast.makeText(task.fragment.getActivity(),
                    task.fragment.getString(R.string.error_preference_update),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
