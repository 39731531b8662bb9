package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * UI-thread error handler for ProfileLoadTask; the exception is shown but not printed.
 */
final class ProfileLoadFailure implements Runnable {
    final ProfileLoadTask task;
    final Exception error;
    
    ProfileLoadFailure(ProfileLoadTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        task.dialog.dismiss();
        
        // Only ApiException has a user message; everything else is reported as a connection error.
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
