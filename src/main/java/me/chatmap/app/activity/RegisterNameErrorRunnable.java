/*
 * Runs on the UI thread when the name step's server request fails. It dismisses the progress
 * dialog and shows a long toast without moving the pager. ApiException errors show their own
 * message; every other exception shows the generic connection error.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class RegisterNameErrorRunnable implements Runnable {
    private final Exception exception;
    private final RegisterNameRunnable owner;

    RegisterNameErrorRunnable(RegisterNameRunnable ownerRunnable, Exception exception) {
        this.owner = ownerRunnable;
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
