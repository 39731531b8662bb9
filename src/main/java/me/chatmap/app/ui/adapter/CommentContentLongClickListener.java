/*
 * Long-click handler for a comment's content area that passes its comment to the adapter's
 * listener, if one is set when the press happens.
 */
package me.chatmap.app.ui.adapter;

import android.view.View;

import me.chatmap.app.model.Comment;

final class CommentContentLongClickListener implements View.OnLongClickListener {

    final CommentAdapter adapter;
    final Comment comment;

    CommentContentLongClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onContentLongClick(comment);
        }
        // Returning false reports the long click as not consumed, even after the listener ran.
        return false;
    }
}
