/*
 * Blocks a user off the UI thread, then posts UserBlockSuccess, or UserBlockFailure with the
 * exception. Both dismiss the dialog passed in.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

final class UserBlockTask implements Runnable {
    final UserActivity activity;
    final long userId;
    final ProgressDialog dialog;
    
    UserBlockTask(UserActivity activity, long userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        // Any exception from blockUser is printed before being handed to the failure handler.
        try {
            // block user
            ApiClient.getInstance().blockUser(userId);
            
            // post in ui
            activity.runOnUiThread(new UserBlockSuccess(this));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new UserBlockFailure(this, e));
        }
    }
}
