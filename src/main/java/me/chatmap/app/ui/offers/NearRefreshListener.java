/*
 * Turns a swipe on the nearby grid's refresh layout into a load, passing on which edge the swipe
 * came from.
 */
package me.chatmap.app.ui.offers;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class NearRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final NearListFragment fragment;

    NearRefreshListener(NearListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only TOP and BOTTOM are forwarded; NearLoadTask treats BOTTOM as a reload only while the
        // list is empty.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            fragment.loadOffers(SwipyRefreshLayoutDirection.TOP);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            fragment.loadOffers(SwipyRefreshLayoutDirection.BOTTOM);
        }
    }
}
