/*
 * Retry button handler after a failed load. It makes the content layout visible again, hides the
 * error layout and starts a fresh fetch from the top, undoing what the load-error runnable showed.
 */
package me.chatmap.app.activity;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class OfferLikesRetryClickListener implements View.OnClickListener {

    private final OfferLikesActivity activity;

    OfferLikesRetryClickListener(OfferLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        this.activity.errorLayout.setVisibility(View.GONE);
        this.activity.fetchLikes(SwipyRefreshLayoutDirection.TOP);
    }
}
