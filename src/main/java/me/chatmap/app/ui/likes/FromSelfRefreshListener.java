/*
 * Forwards pull gestures from the SwipyRefreshLayout to the fragment. A pull at the top reloads
 * the list and a pull at the bottom loads the next page. Both go through loadItems, which starts
 * FromSelfLoadTask. Any other direction is ignored.
 */
package me.chatmap.app.ui.likes;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class FromSelfRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final LikesFromSelfFragment fragment;

    FromSelfRefreshListener(LikesFromSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            this.fragment.loadItems(SwipyRefreshLayoutDirection.TOP);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            this.fragment.loadItems(SwipyRefreshLayoutDirection.BOTTOM);
        }
    }
}
