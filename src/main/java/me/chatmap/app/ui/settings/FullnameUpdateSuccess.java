/*
 * Applies the full name result on the UI thread after dismissing the wait dialog. True stores the
 * name in the session profile, shows it as the summary and passes it to onFullnameChanged; false
 * shows the update failure toast.
 */
package me.chatmap.app.ui.settings;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.user.ApiClient;

final class FullnameUpdateSuccess implements Runnable {
    final FullnameUpdateTask task;
    final boolean success;

    FullnameUpdateSuccess(FullnameUpdateTask task, boolean success) {
        this.task = task;
        this.success = success;
    }
    public final void run() {
        task.dialog.dismiss();
        if (success) {
            // Stored in the session profile so the next edit dialog opens with this value.
            ApiClient.getInstance().getSessionManager().setProfileFullname(task.fullname);
            task.fragment.fullnamePreference.setSummary(task.fullname);
            if (task.fragment.listener != null) {
                task.fragment.listener.onFullnameChanged(task.fullname);
            }

        } else {
            Toast.makeText(task.fragment.getActivity(),
                    task.fragment.getString(R.string.error_preference_update),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
