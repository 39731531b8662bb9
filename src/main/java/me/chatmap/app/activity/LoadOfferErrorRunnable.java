/*
 * Reports a failed offer load on the UI thread with a long toast. Unlike the delete path, there is
 * no progress dialog to close and the screen stays open.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class LoadOfferErrorRunnable implements Runnable {
    final LoadOfferRunnable owner;
    final Exception exception;

    LoadOfferErrorRunnable(LoadOfferRunnable task, Exception e) {
        this.owner = task;
        this.exception = e;
    }

    @Override
    public final void run() {
        // An ApiException carries its own user message. Every other exception shows the generic
        // connection error.
        if (exception instanceof ApiException) {
            Toast.makeText(owner.activity.getApplicationContext(), ((ApiException) exception).getUserMessage(owner.activity.getApplicationContext()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
