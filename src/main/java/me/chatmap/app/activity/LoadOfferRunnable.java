/*
 * Fetches one offer by id and posts either OfferLoadedRunnable or LoadOfferErrorRunnable to run on
 * SelfOfferActivity's UI thread.
 */
package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Offer;

final class LoadOfferRunnable implements Runnable {
    final SelfOfferActivity activity;
    final Long offerId;

    LoadOfferRunnable(SelfOfferActivity activity, Long offerId) {
        this.activity = activity;
        this.offerId = offerId;
    }

    @Override
    public final void run() {
        try {
            // A null offerId throws here and is caught like any API failure, which ends in the
            // connection-error toast.
            Offer offer = ApiClient.getInstance().getOffer(offerId.longValue());
            activity.runOnUiThread(new OfferLoadedRunnable(this, offer));
        } catch (Exception e) {
            activity.runOnUiThread(new LoadOfferErrorRunnable(this, e));
        }
    }
}
