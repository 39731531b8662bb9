/*
 * Runs on the UI thread after liking a user fails: it sets the entry's like flag to false, shows
 * the not-liked state and toasts the error.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class SelfLikeErrorToast implements Runnable {
    final SelfLikeTask task;
    final Exception error;

    SelfLikeErrorToast(SelfLikeTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.activity.userMapEntry.hasLike = false;
        UserActivity.showLiked(task.activity, false);

        // An ApiException provides its own user text, and other exceptions show the
        // connection-error string; both toasts use the application context.
        if (error instanceof ApiException) {
            Toast.makeText(task.activity.getApplicationContext(),
                    ((ApiException) error).getUserMessage(task.activity.getApplicationContext()),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getString(R.string.error_connection),
                    Toast.LENGTH_LONG).show();
        }
    }
}
