/*
 * Ends a failed comment send on the UI thread: it dismisses the progress dialog from
 * CommentSendTask and toasts the reason, either an ApiException's own user message or the generic
 * connection error. The typed text is left in the field, unlike on success.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * Ошибка при отправке на сервер - показать ошибку
 */
final class CommentsPostFailure implements Runnable {

    final CommentSendTask parent;
    final Exception error;

    CommentsPostFailure(CommentSendTask parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();

        if (error instanceof ApiException) {
            Toast.makeText(
                    parent.activity.getApplicationContext(),
                    ((ApiException) error).getUserMessage(parent.activity.getApplicationContext()),
                    Toast.LENGTH_LONG
            ).show();
        } else {
            Toast.makeText(
                    parent.activity.getApplicationContext(),
                    parent.activity.getString(R.string.error_connection),
                    Toast.LENGTH_LONG
            ).show();
        }

    }

}
