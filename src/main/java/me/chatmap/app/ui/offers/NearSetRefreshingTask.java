/*
 * Posted by setRefreshing, so the refresh spinner's state changes on the UI thread whichever
 * thread asked.
 */
package me.chatmap.app.ui.offers;

final class NearSetRefreshingTask implements Runnable {
    final NearListFragment fragment;
    final boolean refreshing;

    NearSetRefreshingTask(NearListFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        fragment.refreshLayout.setRefreshing(refreshing);
    }
}
