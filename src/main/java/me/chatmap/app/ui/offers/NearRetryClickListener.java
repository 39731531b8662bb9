/*
 * Retry button handler on the nearby error layout: it brings the content back into view, hides the
 * error, then starts a fresh top load.
 */
package me.chatmap.app.ui.offers;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class NearRetryClickListener implements View.OnClickListener {
    final NearListFragment fragment;

    NearRetryClickListener(NearListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.loadOffers(SwipyRefreshLayoutDirection.TOP);
    }
}
