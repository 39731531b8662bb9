package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Unblocks a user in the background. The dialog must already be showing; UserUnblockSuccess or
 * UserUnblockFailure dismisses it.
 */
final class UserUnblockTask implements Runnable {
    final UserActivity activity;
    final long userId;
    final ProgressDialog dialog;
    
    UserUnblockTask(UserActivity activity, long userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            // unblock user
            ApiClient.getInstance().unblockUser(userId);
            
            // post in ui
            activity.runOnUiThread(new UserUnblockSuccess(this));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new UserUnblockFailure(this, e));
        }
    }
}
