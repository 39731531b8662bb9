/*
 * Shows the newly loaded offer's like and view counts in SelfOfferActivity on the UI thread. The
 * loaded offer is not stored on the activity.
 */
package me.chatmap.app.activity;

import me.chatmap.app.model.Offer;

final class OfferLoadedRunnable implements Runnable {
    final LoadOfferRunnable owner;
    final Offer offer;

    OfferLoadedRunnable(LoadOfferRunnable task, Offer offer) {
        this.owner = task;
        this.offer = offer;
    }

    @Override
    public final void run() {
        owner.activity.likesCountView.setText(String.valueOf(offer.likesCount));
        owner.activity.viewsCountView.setText(String.valueOf(offer.viewsCount));
    }
}
