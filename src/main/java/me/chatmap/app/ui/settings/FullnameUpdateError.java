/*
 * Tells the user why a full name update failed. An ApiException supplies its own text through
 * getUserMessage, given the fragment's activity; any other exception type falls back to the
 * generic connection error string. Both show as long toasts.
 */
package me.chatmap.app.ui.settings;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * Runs on the UI thread after the full name call threw, and dismisses the wait dialog first.
 */
final class FullnameUpdateError implements Runnable {
    final FullnameUpdateTask task;
    final Exception exception;

    FullnameUpdateError(FullnameUpdateTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }
    public final void run() {
        task.dialog.dismiss();
        // Any exception that is not an ApiException, whatever its cause, shows error_connection.
        if (exception instanceof ApiException) {
            Toast.makeText(task.fragment.getActivity(),
                    ((ApiException) exception).getUserMessage(task.fragment.getActivity()),
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(task.fragment.getActivity(),
                    task.fragment.getString(R.string.error_connection),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
