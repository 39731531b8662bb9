package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Blocks a user in the background. The dialog must already be showing; UserMuteSuccess or
 * UserMuteFailure dismisses it.
 */
final class UserMuteTask implements Runnable {
    final UserActivity activity;
    final long userId;
    final ProgressDialog dialog;
    
    UserMuteTask(UserActivity activity, long userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            // block user
            ApiClient.getInstance().blockUser(userId);
            
            // post in ui
            activity.runOnUiThread(new UserMuteSuccess(this));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new UserMuteFailure(this, e));
        }
    }
}
