/*
 * Shows a long toast on the UI thread when ChatMuteTask fails; ChatMuteSuccess does not run, so
 * the chat's mute status and menu stay as they were.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class ChatMuteErrorToast implements Runnable {
    final ChatMuteTask task;
    final Exception error;

    ChatMuteErrorToast(ChatMuteTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        // An ApiException supplies its own message, while every other exception shows the generic
        // connection-error text.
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
