/*
 * Handles a failed final registration step on the UI thread. It dismisses the progress dialog and
 * shows a long toast, leaving the activity open. ApiException supplies its own message; any other
 * exception shows the connection error. The avatar file is not deleted on this path, so a retry
 * can send it again.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class RegisterFinishErrorRunnable implements Runnable {
    private final Exception exception;
    private final RegisterFinishRunnable owner;

    RegisterFinishErrorRunnable(RegisterFinishRunnable runnable, Exception exception) {
        this.owner = runnable;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.owner.dialog.dismiss();

        if (this.exception instanceof ApiException)
            Toast.makeText(this.owner.activity.getApplicationContext(), ((ApiException) this.exception).getUserMessage(this.owner.activity.getApplicationContext()), Toast.LENGTH_LONG).show();

        else
            Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
    }
}
