/*
 * Applies a removed like on the UI thread: hasLike becomes false and the unliked look is shown. A
 * broadcast named broadcast_self_like_remove then carries the server's like id as like_id.
 */
package me.chatmap.app.activity;

import android.content.Intent;

final class UserLikeDeleteSuccess implements Runnable {
    final UserLikeDeleteTask task;
    final long likeId;
    
    UserLikeDeleteSuccess(UserLikeDeleteTask task, long likeId) {
        this.task = task;
        this.likeId = likeId;
    }
    
    @Override
    public final void run() {
        task.activity.userMapEntry.hasLike = false;
        UserActivity.showLiked(task.activity, false);
        
        // broadcast removed like
        Intent broadcast = new Intent("broadcast_self_like_remove");
        broadcast.putExtra("like_id", likeId);
        task.activity.sendBroadcast(broadcast);
    }
}
