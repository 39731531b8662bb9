/*
 * Undoes a failed like removal on the UI thread: hasLike is set back to true and the liked look
 * restored, then a long toast explains the error.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class UserLikeDeleteFailure implements Runnable {
    final UserLikeDeleteTask task;
    final Exception error;
    
    UserLikeDeleteFailure(UserLikeDeleteTask task, Exception error) {
        this.task = task;
        this.error = error;
    }
    
    @Override
    public final void run() {
        // reset like state
        task.activity.userMapEntry.hasLike = true;
        UserActivity.showLiked(task.activity, true);
        
        // show error
        if (error instanceof ApiException) {
            // ApiException supplies its own message; other exceptions show the connection-error
            // string. No dialog is involved, unlike other failure handlers.
            Toast.makeText(task.activity.getApplicationContext(), ((ApiException) error)
                    .getUserMessage(task.activity.getApplicationContext()), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
