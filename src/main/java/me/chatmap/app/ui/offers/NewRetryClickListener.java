/*
 * Retry button handler on the new-offers error layout: it shows the content again, hides the
 * error, then starts a fresh top load.
 */
package me.chatmap.app.ui.offers;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class NewRetryClickListener implements View.OnClickListener {
    final NewListFragment fragment;

    NewRetryClickListener(NewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.loadOffers(SwipyRefreshLayoutDirection.TOP);
    }
}
