/*
 * Runs on the UI thread when ComplaintTask fails: it dismisses the task's progress dialog and then
 * reports the failure in a long toast.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class ComplaintFailure implements Runnable {
    final ComplaintTask task;
    final Exception error;
    
    ComplaintFailure(ComplaintTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        // close dialog
        task.dialog.dismiss();
        
        // show error
        if (error instanceof ApiException) {
            // ApiException messages are shown as the API words them; any other exception falls
            // back to the connection-error string.
            Toast.makeText(task.activity.getApplicationContext(), ((ApiException) error)
                    .getUserMessage(task.activity.getApplicationContext()), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
