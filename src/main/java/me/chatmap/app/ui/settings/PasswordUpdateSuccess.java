/*
 * Handles the password change result on the UI thread after dismissing the wait dialog. A true
 * result calls onPasswordChanged without an argument; false shows the update failure toast. No
 * summary is refreshed, as onCreatePreferences sets none for passwordPreference.
 */
package me.chatmap.app.ui.settings;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.user.SessionManager;

final class PasswordUpdateSuccess implements Runnable {
    final PasswordUpdateTask task;
    final boolean success;

    PasswordUpdateSuccess(PasswordUpdateTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    public final void run() {
        task.dialog.dismiss();
        if (success) {
            ApiClient.getInstance().getSessionManager();
            // SessionManager.warmUp runs before the listener is told, and only on success. No
            // password is stored here.
            SessionManager.warmUp();

            if (task.fragment.listener != null) {
                task.fragment.listener.onPasswordChanged();
            }
        } else {
            // Reached when changePassword returned false without throwing; a thrown exception goes
            // to PasswordUpdateError instead.
            Toast.makeText(task.fragment.getActivity(),
                    task.fragment.getString(R.string.error_preference_update),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
