/*
 * UI-thread step that FromSelfLoadTask posts when a full reload fails. It stops the refresh
 * indicator and replaces the content with the error layout and its retry button. It then shows a
 * long toast with the ApiException's user message, or the generic connection error text for any
 * other exception.
 */
package me.chatmap.app.ui.likes;

import android.view.View;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class FromSelfLoadErrorRunnable implements Runnable {
    final Exception error;
    final FromSelfLoadTask loadTask;

    FromSelfLoadErrorRunnable(FromSelfLoadTask loadTask, Exception error) {
        this.loadTask = loadTask;
        this.error = error;
    }

    @Override
    public final void run() {
        this.loadTask.fragment.setRefreshing(false);
        // A failed reload hides the list completely, unlike a failed append.
        // FromSelfErrorRetryListener makes contentLayout visible again.
        this.loadTask.fragment.contentLayout.setVisibility(View.GONE);
        this.loadTask.fragment.errorLayout.setVisibility(View.VISIBLE);
        if (this.error instanceof ApiException) {
            Toast.makeText(this.loadTask.fragment.getContext(), ((ApiException) this.error).getUserMessage(this.loadTask.fragment.getContext()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.loadTask.fragment.getContext(), this.loadTask.fragment.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
