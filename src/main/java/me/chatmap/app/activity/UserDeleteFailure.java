package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * Dismisses the delete-user dialog, then shows the API's user message for an ApiException or the
 * connection error for anything else.
 */
final class UserDeleteFailure implements Runnable {
    final UserDeleteTask task;
    final Exception error;
    
    UserDeleteFailure(UserDeleteTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        // close dialog
        task.dialog.dismiss();
        
        // show error
        if (error instanceof ApiException) {
            Toast.makeText(task.activity.getApplicationContext(), ((ApiException) error)
                    .getUserMessage(task.activity.getApplicationContext()), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
