/*
 * Sends the field's text as a new comment when it holds at least one character; an empty field
 * does nothing. The text is sent untrimmed, so spaces alone count.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Отправить новый комментарий
 */
final class CommentsSendClickListener implements View.OnClickListener {

    final CommentsActivity activity;

    CommentsSendClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.commentEditText.getText().length() > 0) {

            // отправить
            activity.sendComment(activity.commentEditText.getText().toString());

        }

    }
}
