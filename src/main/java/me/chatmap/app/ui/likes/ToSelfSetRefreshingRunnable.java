/*
 * Turns the refresh indicator on or off. LikesToSelfFragment.setRefreshing posts this to the
 * layout, so the change runs on the UI thread whichever thread asks for it.
 */
package me.chatmap.app.ui.likes;

final class ToSelfSetRefreshingRunnable implements Runnable {
    final LikesToSelfFragment fragment;
    final boolean refreshing;

    ToSelfSetRefreshingRunnable(LikesToSelfFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        this.fragment.refreshLayout.setRefreshing(this.refreshing);
    }
}
