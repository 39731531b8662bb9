package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;

/**
 * Background request that only ever removes a like; the returned like id goes to LikeToggleSuccess
 * for the broadcast.
 */
final class LikeToggleTask implements Runnable {
    final UserActivity activity;
    final long userId;
    
    LikeToggleTask(UserActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }
    
    @Override
    public final void run() {
        try {
            // remove like
            long likeId = ApiClient.getInstance().deleteLike(userId);
            
            // update displayed state
            activity.runOnUiThread(new LikeToggleSuccess(this, likeId));
        } catch (Exception e) {
            // show error
            activity.runOnUiThread(new LikeToggleFailure(this, e));
        }
    }
}
