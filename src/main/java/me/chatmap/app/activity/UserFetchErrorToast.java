/*
 * Shows a long toast on UserActivity when loading a user fails, using the application context.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class UserFetchErrorToast implements Runnable {
    final UserLoadTask userTask;
    final Exception error;

    UserFetchErrorToast(UserLoadTask userTask, Exception error) {
        this.userTask = userTask;
        this.error = error;
    }

    @Override
    public void run() {
        // An ApiException supplies its own user message, while any other exception falls back to
        // the connection-error string resource.
        if (error instanceof ApiException) {
            Toast.makeText(userTask.activity.getApplicationContext(),
                    ((ApiException) error).getUserMessage(userTask.activity.getApplicationContext()),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(userTask.activity.getApplicationContext(),
                    userTask.activity.getString(R.string.error_connection),
                    Toast.LENGTH_LONG).show();
        }
    }
}
