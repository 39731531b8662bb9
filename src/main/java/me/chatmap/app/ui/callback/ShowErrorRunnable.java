/*
 * Runs on the UI thread when LoadChatsRunnable fails. It stops the loading indicator, swaps the
 * content for the error layout with its retry button, and shows a long toast.
 */
package me.chatmap.app.ui.callback;

import android.view.View;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class ShowErrorRunnable implements Runnable {
    final LoadChatsRunnable loader;
    final Exception exception;

    ShowErrorRunnable(LoadChatsRunnable loader, Exception exception) {
        this.loader = loader;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // hide loading
        loader.fragment.setRefreshing(false);

        // hide content and show error layout
        loader.fragment.contentLayout.setVisibility(View.GONE);
        loader.fragment.errorLayout.setVisibility(View.VISIBLE);

        // handle exception
        if (exception instanceof ApiException) {
            Toast.makeText(loader.fragment.getContext(), ((ApiException) exception).getUserMessage(loader.fragment.getContext()), Toast.LENGTH_LONG).show();
        } else { // handle generic exception
            Toast.makeText(loader.fragment.getContext(), loader.fragment.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
        }
    }
}
