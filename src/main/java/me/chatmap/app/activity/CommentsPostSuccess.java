/*
 * Ends a successful send on the UI thread: the progress dialog closes, the input field is cleared
 * and the comment the server returned is added to the list.
 */
package me.chatmap.app.activity;

import me.chatmap.app.model.Comment;

/**
 * Отправка закончена
 */
final class CommentsPostSuccess implements Runnable {

    final CommentSendTask parent;
    final Comment result;

    CommentsPostSuccess(CommentSendTask parent, Comment result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        parent.activity.commentEditText.setText("");
        parent.activity.addComment(result);
    }
}
