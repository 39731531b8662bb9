/*
 * Applies a first page or top refresh of likes on the UI thread. It stops the spinner, clears the
 * current likes and shows the new list, so the result replaces the list rather than extending it.
 */
package me.chatmap.app.activity;

import java.util.ArrayList;

final class OfferLikesLoadSuccessRunnable implements Runnable {
    private final ArrayList list;
    private final OfferLikesLoadRunnable owner;

    OfferLikesLoadSuccessRunnable(OfferLikesLoadRunnable owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        this.owner.activity.setRefreshing(false);
        this.owner.activity.clearLikes();
        this.owner.activity.showLikes(this.list);
    }
}
