package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Offer;

/**
 * Загрузить данные происшествия, а потом загрузить список комментариев
 */
final class CommentsLoadTask implements Runnable {

    final CommentsActivity activity;
    final long commentId;

    CommentsLoadTask(CommentsActivity activity, long commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        try {
            // The id fetches the offer. Comments are loaded only after this succeeds, in
            // CommentsLoadSuccess.
            Offer detail = ApiClient.getInstance().getOffer(commentId);
            activity.runOnUiThread( new CommentsLoadSuccess(this, detail) );
        } catch (final Exception e) {
            activity.runOnUiThread( new CommentsLoadError(this, e) );
        }
    }
}
