/*
 * Click handler for a comment's avatar that passes its bound comment to CommentAdapter's listener.
 * The listener is read at click time, and a click does nothing while it is null.
 */
package me.chatmap.app.ui.adapter;

import android.view.View;

import me.chatmap.app.model.Comment;

final class CommentAvatarClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final Comment comment;

    CommentAvatarClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(comment);
        }
    }
}
