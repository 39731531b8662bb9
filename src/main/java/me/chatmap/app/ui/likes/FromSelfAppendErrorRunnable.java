/*
 * UI-thread step that FromSelfLoadTask posts when fetching the next page fails. It stops the
 * refresh indicator and shows a long toast. An ApiException supplies its own user message, and any
 * other exception gets the generic connection error text. The items already loaded stay on screen.
 */
package me.chatmap.app.ui.likes;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class FromSelfAppendErrorRunnable implements Runnable {
    final Exception error;
    final FromSelfLoadTask loadTask;

    FromSelfAppendErrorRunnable(FromSelfLoadTask loadTask, Exception error) {
        this.loadTask = loadTask;
        this.error = error;
    }

    @Override
    public final void run() {
        this.loadTask.fragment.setRefreshing(false);
        if (this.error instanceof ApiException) {
            Toast.makeText(this.loadTask.fragment.getContext(), ((ApiException) this.error).getUserMessage(this.loadTask.fragment.getContext()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.loadTask.fragment.getContext(), this.loadTask.fragment.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
