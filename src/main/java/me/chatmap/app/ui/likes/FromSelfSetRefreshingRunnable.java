/*
 * Turns the refresh indicator on or off. LikesFromSelfFragment.setRefreshing posts this to the
 * layout, so the change runs on the UI thread whichever thread asks for it.
 */
package me.chatmap.app.ui.likes;

final class FromSelfSetRefreshingRunnable implements Runnable {
    final LikesFromSelfFragment fragment;
    final boolean refreshing;

    FromSelfSetRefreshingRunnable(LikesFromSelfFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        this.fragment.refreshLayout.setRefreshing(this.refreshing);
    }
}
