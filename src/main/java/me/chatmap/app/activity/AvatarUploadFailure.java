/*
 * Runs on the UI thread after AvatarUploadTask fails: the progress dialog is dismissed first, then
 * a long toast explains the failure.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class AvatarUploadFailure implements Runnable {
    final AvatarUploadTask task;
    final Exception error;
    
    AvatarUploadFailure(AvatarUploadTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        task.dialog.dismiss();
        
        // show error
        if (error instanceof ApiException) {
            // For an ApiException the toast text comes from getUserMessage; every other exception
            // shows the connection-error string from resources.
            Toast.makeText(task.activity.getApplicationContext(), ((ApiException) error)
                    .getUserMessage(task.activity.getApplicationContext()), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
