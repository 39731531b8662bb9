/*
 * Applies the loading state to the chat refresh layout; ChatsFragment.setRefreshing posts it so
 * that it runs on the UI thread.
 */
package me.chatmap.app.ui.callback;

final class RefreshRunnable implements Runnable {
    final ChatsFragment fragment;
    final boolean refreshing;

    RefreshRunnable(ChatsFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        fragment.refreshLayout.setRefreshing(refreshing);
    }
}
