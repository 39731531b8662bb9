/*
 * Sends a new comment for the activity's current offer on a worker thread and hands the outcome
 * back to the UI thread. Mentions are parsed from the same text, and the progress dialog travels
 * along so that either result runnable can dismiss it.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Comment;
import me.chatmap.app.notify.ParsedMessage;

/**
 * Отправить новый комментарий
 */
final class CommentSendTask implements Runnable {

    final CommentsActivity activity;
    final String text;
    final ProgressDialog dialog;

    CommentSendTask(CommentsActivity activity, String text, ProgressDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {

            ParsedMessage msg = ParsedMessage.parse(text);
            Comment comment = ApiClient.getInstance().addComment(
                    activity.offer.id,
                    this.text,
                    msg.mentions
            );
            activity.runOnUiThread( new CommentsPostSuccess(this, comment) );

        } catch (final Exception e) {
            // Any exception, including one thrown while parsing, ends in CommentsPostFailure.
            activity.runOnUiThread( new CommentsPostFailure(this, e) );
        }
    }
}
