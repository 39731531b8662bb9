/*
 * Applies the name result on the UI thread after dismissing the wait dialog. True stores the name
 * in the session profile, shows it with an "@" prefix and passes it to onNameChanged; false shows
 * the update failure toast.
 */
package me.chatmap.app.ui.settings;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.user.ApiClient;

final class NameUpdateSuccess implements Runnable {
    final NameUpdateTask task;
    final boolean success;

    NameUpdateSuccess(NameUpdateTask task, boolean success) {
        this.task = task;
        this.success = success;
    }
    public final void run() {
        task.dialog.dismiss();
        if (success) {
            ApiClient.getInstance().getSessionManager().setProfileName(task.name);
            // Same prefix as onCreatePreferences; a saved name user1 displays as @user1.
            task.fragment.namePreference.setSummary("@"+task.name);
            if (task.fragment.listener != null) {
                task.fragment.listener.onNameChanged(task.name);
            }
        } else {
            Toast.makeText(task.fragment.getActivity(),
                    task.fragment.getString(R.string.error_preference_update),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
