/*
 * Handles a failed offer deletion on the UI thread. It closes the progress dialog that
 * DeleteOfferRunnable was given and shows a long toast explaining the failure.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class DeleteOfferErrorRunnable implements Runnable {
    final DeleteOfferRunnable task;
    final Exception exception;

    DeleteOfferErrorRunnable(DeleteOfferRunnable task, Exception e) {
        this.task = task;
        this.exception = e;
    }

    @Override
    public final void run() {
        task.dialog.dismiss();
        // An ApiException supplies its own user-facing text. Any other exception falls back to the
        // generic connection error string.
        if (exception instanceof ApiException) {
            Toast.makeText(task.activity.getApplicationContext(), ((ApiException) exception).getUserMessage(task.activity.getApplicationContext()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(), task.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
