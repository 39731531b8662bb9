/*
 * Background job that likes a user through the API, then posts SelfLikeBroadcast with the returned
 * Like, or SelfLikeErrorToast with the caught exception, to UserActivity's UI thread.
 */
package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Like;

final class SelfLikeTask implements Runnable {
    final UserActivity activity;
    final long userId;

    SelfLikeTask(UserActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            Like like = ApiClient.getInstance().likeUser(userId);

            activity.runOnUiThread(new SelfLikeBroadcast(this, like));
        } catch (Exception e) {
            activity.runOnUiThread(new SelfLikeErrorToast(this, e));
        }
    }
}
