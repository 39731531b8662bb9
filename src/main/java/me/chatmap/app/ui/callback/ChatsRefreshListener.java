/*
 * Starts a chat fetch when the refresh layout reports a pull. TOP and BOTTOM both call fetchChats;
 * any other direction does nothing.
 */
package me.chatmap.app.ui.callback;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class ChatsRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ChatsFragment fragment;

    ChatsRefreshListener(ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Both directions reload the whole list, since a fetch replaces every chat.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            fragment.fetchChats();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            fragment.fetchChats();
        }
    }
}
