/*
 * UI-thread follow-up to a successful like: it marks the user entry as liked, updates the like
 * display and broadcasts the returned Like.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.model.Like;

final class SelfLikeBroadcast implements Runnable {
    final SelfLikeTask task;
    final Like like;

    SelfLikeBroadcast(SelfLikeTask task, Like like) {
        this.task = task;
        this.like = like;
    }

    @Override
    public void run() {
        task.activity.userMapEntry.hasLike = true;
        UserActivity.showLiked(task.activity, true);

        Intent intent = new Intent("broadcast_self_like_add");
        // Attaches the displayed user to the Like before the Like goes into the broadcast.
        like.user = task.activity.user;
        intent.putExtra("like", like);

        task.activity.sendBroadcast(intent);
    }
}
