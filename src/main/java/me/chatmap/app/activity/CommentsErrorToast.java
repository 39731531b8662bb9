/*
 * Reports a failed load to the user on the UI thread after a CommentsLoadRunnable fails, first
 * stopping the refresh spinner. An ApiException supplies its own user message, and any other
 * exception shows the generic connection error. Unlike CommentsErrorView, the list stays visible.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * Сообщение о том, что вместо данных пришла ошибка
 */
final class CommentsErrorToast implements Runnable {

    final CommentsLoadRunnable parent;

    final Exception error;

    CommentsErrorToast(CommentsLoadRunnable parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.activity.setRefreshing(false);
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
