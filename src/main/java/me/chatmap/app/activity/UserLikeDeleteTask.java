package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;

/**
 * Background request that only ever removes a like; the returned like id goes to
 * UserLikeDeleteSuccess for the broadcast.
 */
final class UserLikeDeleteTask implements Runnable {
    final UserActivity activity;
    final long userId;
    
    UserLikeDeleteTask(UserActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }
    
    @Override
    public final void run() {
        try {
            // remove like
            long likeId = ApiClient.getInstance().deleteLike(userId);
            
            // update displayed state
            activity.runOnUiThread(new UserLikeDeleteSuccess(this, likeId));
        } catch (Exception e) {
            // show error
            activity.runOnUiThread(new UserLikeDeleteFailure(this, e));
        }
    }
}
