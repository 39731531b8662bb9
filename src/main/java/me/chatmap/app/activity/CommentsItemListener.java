/*
 * Handles taps on a comment row. The avatar opens the author's profile, the name prefills a
 * mention in the input field, and a long press opens a confirm dialog whose callback,
 * CommentsMentionCallback, offers the same two actions.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.model.Comment;
import me.chatmap.app.ui.adapter.CommentActionListener;
import me.chatmap.app.ui.dialogs.ConfirmDialogFactory;

/**
 * Реализация взаимодействий с комментарием в списке
 */
final class CommentsItemListener implements CommentActionListener {

    final CommentsActivity activity;

    CommentsItemListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(Comment entry) {

        // открыть активити с пользователем
        Intent intent = new Intent(activity, UserActivity.class);
        intent.putExtra("user", entry.user);
        activity.startActivity(intent);

    }

    @Override
    public void onNameClick(Comment entry) {

        // вставить упоминание в начало и поставить курсор в конец
        activity.commentEditText.setText("@" + entry.user.name + ", " + activity.commentEditText.getText().toString());
        // The existing text is kept after the mention: with name Ann and field text hi, the field
        // becomes "@Ann, hi" and the cursor moves to its end.
        activity.commentEditText.setSelection(activity.commentEditText.length());

    }

    @Override
    public void onContentLongClick(final Comment entry) {

        // создать диалог попапа

        ConfirmDialogFactory factory = new ConfirmDialogFactory(activity);
        factory.setListener(new CommentsMentionCallback(this, entry));
        factory.createDialog();
    }
}
