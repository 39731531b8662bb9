/*
 * Applies a fetched next page of likes on the UI thread. It stops the spinner and passes the page
 * to showLikes without clearing first, unlike the first-load path.
 */
package me.chatmap.app.activity;

import java.util.ArrayList;

final class OfferLikesLoadMoreSuccessRunnable implements Runnable {
    private final ArrayList list;
    private final OfferLikesLoadRunnable owner;

    OfferLikesLoadMoreSuccessRunnable(OfferLikesLoadRunnable owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        this.owner.activity.setRefreshing(false);
        this.owner.activity.showLikes(this.list);
    }
}
