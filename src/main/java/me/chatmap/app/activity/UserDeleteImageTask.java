package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Deletes a user's image in the background. The dialog must already be showing; UserDeleteImageSuccess or
 * UserDeleteImageFailure dismisses it.
 */
final class UserDeleteImageTask implements Runnable {
    final UserActivity activity;
    final long userId;
    final ProgressDialog dialog;
    
    UserDeleteImageTask(UserActivity activity, long userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            // delete the user's image
            ApiClient.getInstance().deleteUserImage(userId);
            
            // post in ui
            activity.runOnUiThread(new UserDeleteImageSuccess(this));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new UserDeleteImageFailure(this, e));
        }
    }
}
