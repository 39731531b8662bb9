/*
 * Replaces the comment list with the error layout after a CommentsLoadRunnable fails, stops the
 * refresh spinner and toasts the reason. CommentsRetryClickListener undoes the swap by showing the
 * body again and reloading.
 */
package me.chatmap.app.activity;

import android.view.View;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * Сообщение о том, что вместо данных пришла ошибка
 */
final class CommentsErrorView implements Runnable {

    final CommentsLoadRunnable parent;
    final Exception error;

    CommentsErrorView(CommentsLoadRunnable parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.activity.setRefreshing(false);
        parent.activity.bodyLayout.setVisibility(View.GONE);
        parent.activity.errorLayout.setVisibility(View.VISIBLE);
        // An ApiException gives its own user message; anything else falls back to the
        // connection-error string.
        if (error instanceof ApiException) {
            Toast.makeText(parent.activity, ((ApiException) error).getUserMessage(parent.activity.getApplicationContext()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(parent.activity, parent.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
