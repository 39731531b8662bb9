/*
 * Runs on the UI thread once AvatarDeleteTask has failed: it closes the task's progress dialog,
 * then shows one long toast.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * UI-thread error handler for AvatarDeleteTask; the exception is shown but not printed.
 */
final class AvatarDeleteFailure implements Runnable {
    final AvatarDeleteTask task;
    final Exception error;
    
    AvatarDeleteFailure(AvatarDeleteTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        task.dialog.dismiss();
        
        // An ApiException supplies its own text, resolved against the application context; any
        // other exception gets the fixed connection-error string instead.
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
