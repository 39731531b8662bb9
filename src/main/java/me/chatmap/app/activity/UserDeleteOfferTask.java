package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Deletes a user's offer in the background. The dialog must already be showing; UserDeleteOfferSuccess or
 * UserDeleteOfferFailure dismisses it.
 */
final class UserDeleteOfferTask implements Runnable {
    final UserActivity activity;
    final long userId;
    final ProgressDialog dialog;
    
    UserDeleteOfferTask(UserActivity activity, long userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            // delete the user's offer
            ApiClient.getInstance().deleteUserOffer(userId);
            
            // post in ui
            activity.runOnUiThread(new UserDeleteOfferSuccess(this));
        } catch (Exception e) {
            e.printStackTrace();
            
            // show error
            activity.runOnUiThread(new UserDeleteOfferFailure(this, e));
        }
    }
}
