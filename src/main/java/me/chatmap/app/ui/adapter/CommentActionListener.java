/*
 * Callbacks CommentAdapter fires for a tap on a comment's name, a long press on its content, and a
 * tap on its avatar.
 */
package me.chatmap.app.ui.adapter;

import me.chatmap.app.model.Comment;

public interface CommentActionListener {
    public void onNameClick(Comment comment);

    public void onContentLongClick(Comment comment);

    public void onAvatarClick(Comment comment);
}
