/*
 * Click handler for a comment's name that passes its comment to the adapter's listener. The
 * listener is read at click time and is skipped while it is null.
 */
package me.chatmap.app.ui.adapter;

import android.view.View;

import me.chatmap.app.model.Comment;

final class CommentNameClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final Comment comment;

    CommentNameClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onNameClick(comment);
        }
    }
}
