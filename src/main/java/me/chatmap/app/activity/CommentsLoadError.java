/*
 * Shows why loading an offer's details failed, on the UI thread after CommentsLoadTask catches an
 * exception. The comment list is not requested in this case, so only a toast appears: the
 * ApiException's user message when there is one, and otherwise the generic connection error.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * Не удалось загрузить детали одного происшествия. Показываем ошибку
 */
final class CommentsLoadError implements Runnable {

    final CommentsLoadTask parent;
    final Exception error;

    CommentsLoadError(CommentsLoadTask parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {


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
