/*
 * Runs on the UI thread when a first load or top refresh of likes fails. It stops the spinner,
 * hides the content behind the error layout and shows a toast with either the ApiException's own
 * message or the generic connection error. The retry button later restores the content layout.
 * Unlike the load-more error path, this hides the whole visible list.
 */
package me.chatmap.app.activity;

import android.view.View;
import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class OfferLikesLoadErrorRunnable implements Runnable {
    private final Exception exception;
    private final OfferLikesLoadRunnable owner;

    OfferLikesLoadErrorRunnable(OfferLikesLoadRunnable owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.owner.activity.setRefreshing(false);
        this.owner.activity.contentLayout.setVisibility(View.GONE);
        this.owner.activity.errorLayout.setVisibility(View.VISIBLE);

        if (this.exception instanceof ApiException)
            Toast.makeText(this.owner.activity.getApplicationContext(), ((ApiException) this.exception).getUserMessage(this.owner.activity.getApplicationContext()), Toast.LENGTH_LONG).show();

        else
            Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
    }
}
