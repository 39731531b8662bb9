/*
 * Passes broadcasts with the offer-comment action to CommentsActivity.handleCommentBroadcast and
 * drops every other action, so the intents that arrive depend on the filter it is registered with.
 */
package me.chatmap.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CommentReceiver extends BroadcastReceiver {

    final CommentsActivity activity;

    CommentReceiver(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("broadcast_gcm_offer_comment")) {
            activity.handleCommentBroadcast(intent);
        }
    }
}
