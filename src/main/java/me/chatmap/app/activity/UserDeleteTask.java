package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Deletes a user in the background. The dialog must already be showing; UserDeleteSuccess or
 * UserDeleteFailure dismisses it.
 */
final class UserDeleteTask implements Runnable {
    final UserActivity activity;
    final long userId;
    final ProgressDialog dialog;
    
    UserDeleteTask(UserActivity activity, long userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            // delete user
            ApiClient.getInstance().deleteUser(userId);
            
            // post in ui
            activity.runOnUiThread(new UserDeleteSuccess(this));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new UserDeleteFailure(this, e));
        }
    }
}
