/*
 * Runs on the UI thread after a failed load of the new-offers list: it stops the spinner, hides
 * the content, shows the error layout with its retry button, then shows a long toast.
 */
package me.chatmap.app.ui.offers;

import android.view.View;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class NewErrorTask implements Runnable {
    final NewLoadTask task;
    final Exception error;

    NewErrorTask(NewLoadTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        task.fragment.setRefreshing(false);
        task.fragment.contentLayout.setVisibility(View.GONE);
        task.fragment.errorLayout.setVisibility(View.VISIBLE);

        // An ApiException gives a user-facing message built with the fragment's context; other
        // exceptions fall back to the generic connection-error string.
        if (error instanceof ApiException) {
            Toast.makeText(task.fragment.getContext(), ((ApiException)error).getUserMessage(task.fragment.getContext()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(task.fragment.getContext(), task.fragment.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
