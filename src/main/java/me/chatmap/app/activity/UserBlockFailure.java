/*
 * Runs on the UI thread after UserBlockTask fails: the progress dialog is dismissed before a long
 * toast describes the error.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class UserBlockFailure implements Runnable {
    final UserBlockTask task;
    final Exception error;
    
    UserBlockFailure(UserBlockTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        // close dialog
        task.dialog.dismiss();
        
        // show error
        if (error instanceof ApiException) {
            // An ApiException yields its own user message; every other exception shows the
            // connection-error string from resources.
            Toast.makeText(task.activity.getApplicationContext(), ((ApiException) error)
                    .getUserMessage(task.activity.getApplicationContext()), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
