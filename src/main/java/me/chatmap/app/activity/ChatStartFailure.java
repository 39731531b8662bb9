/*
 * Handles a failed ChatLoadTask on the UI thread: the activity is first switched to its closed
 * state, then a long toast reports the error.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class ChatStartFailure implements Runnable {
    final ChatLoadTask task;
    final Exception error;
    
    ChatStartFailure(ChatLoadTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        // set closed state
        task.activity.showClosedState();
        
        // show error
        if (error instanceof ApiException) {
            // ApiException text comes from getUserMessage; any other exception shows the
            // connection-error string. No dialog is dismissed here, unlike the other failure
            // handlers.
            Toast.makeText(task.activity.getApplicationContext(), ((ApiException) error)
                    .getUserMessage(task.activity.getApplicationContext()), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getString(R.string.error_connection), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
