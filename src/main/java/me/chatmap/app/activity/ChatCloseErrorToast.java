/*
 * Runs on the UI thread after closing a chat fails: it dismisses the progress dialog held by
 * ChatCloseTask, then shows a long toast explaining the failure.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class ChatCloseErrorToast implements Runnable {
    final ChatCloseTask task;
    final Exception error;

    ChatCloseErrorToast(ChatCloseTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.dialog.dismiss();

        // An ApiException supplies its own user-facing text, while any other exception gets the
        // generic connection-error string resource.
        if (error instanceof ApiException) {
            Toast.makeText(task.activity,
                    ((ApiException) error).getUserMessage(task.activity.getApplicationContext()),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(task.activity,
                    task.activity.getString(R.string.error_connection),
                    Toast.LENGTH_LONG).show();
        }
    }
}
