/*
 * Handles a failed page fetch at the bottom of the likes list on the UI thread. The spinner stops
 * and a toast explains the error, but the content layout stays visible, so likes already shown
 * remain usable. ApiException messages are shown as given; other exceptions get the connection
 * error.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class OfferLikesLoadMoreErrorRunnable implements Runnable {
    private final Exception exception;
    private final OfferLikesLoadRunnable owner;

    OfferLikesLoadMoreErrorRunnable(OfferLikesLoadRunnable owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.owner.activity.setRefreshing(false);

        if (this.exception instanceof ApiException)
            Toast.makeText(this.owner.activity.getApplicationContext(), ((ApiException) this.exception).getUserMessage(this.owner.activity.getApplicationContext()), Toast.LENGTH_LONG).show();

        else
            Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
    }
}
