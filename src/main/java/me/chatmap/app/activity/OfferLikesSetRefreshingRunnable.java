/*
 * Turns the likes screen's swipe-refresh spinner on or off. As a Runnable, the change can be
 * posted to the UI thread, where view changes must run.
 */
package me.chatmap.app.activity;

final class OfferLikesSetRefreshingRunnable implements Runnable {

    private final OfferLikesActivity activity;
    private final boolean refreshing;

    OfferLikesSetRefreshingRunnable(OfferLikesActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        this.activity.refreshLayout.setRefreshing(this.refreshing);
    }

}
