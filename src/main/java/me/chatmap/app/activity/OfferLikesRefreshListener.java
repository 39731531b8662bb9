/*
 * Turns a swipe on the likes list's refresh layout into a fetchLikes call in the same direction.
 * Top and bottom pulls are passed on as they are. Any other direction starts no fetch.
 */
package me.chatmap.app.activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class OfferLikesRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

    private final OfferLikesActivity activity;

    OfferLikesRefreshListener(OfferLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP)
            this.activity.fetchLikes(SwipyRefreshLayoutDirection.TOP);

        else if (direction == SwipyRefreshLayoutDirection.BOTTOM)
            this.activity.fetchLikes(SwipyRefreshLayoutDirection.BOTTOM);
    }
}
