package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.model.Comment;
import me.chatmap.app.ui.dialogs.ConfirmDialogListener;

/**
 * Выбор действия в диалоге комментария: открыть профиль автора или упомянуть его
 */
final class CommentsMentionCallback implements ConfirmDialogListener {

    final CommentsItemListener parent;
    final Comment entry;

    CommentsMentionCallback(CommentsItemListener parent, Comment entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void onPositive() {

        // открыть активити с пользователем
        Intent intent = new Intent(parent.activity, UserActivity.class);
        // Uses the same "user" extra key as the avatar click in CommentsItemListener.
        intent.putExtra("user", entry.user);
        parent.activity.startActivity(intent);

    }

    @Override
    public void onNegative() {

        // вставить упоминание в начало и поставить курсор в конец
        parent.activity.commentEditText.setText("@" + entry.user.name + ", " + parent.activity.commentEditText.getText().toString());
        // The mention is prepended each time. Choosing it twice on input "hi" gives "@bob, @bob,
        // hi", with the cursor at the end.
        parent.activity.commentEditText.setSelection(parent.activity.commentEditText.length());

    }
}
