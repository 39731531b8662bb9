/*
 * Click handler for the retry button on the error view. It shows the content again, hides the
 * error layout and starts a reload from the top, which replaces the items on success.
 */
package me.chatmap.app.ui.likes;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class FromSelfErrorRetryListener implements View.OnClickListener {
    final LikesFromSelfFragment fragment;

    FromSelfErrorRetryListener(LikesFromSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.contentLayout.setVisibility(View.VISIBLE);
        this.fragment.errorLayout.setVisibility(View.GONE);
        this.fragment.loadItems(SwipyRefreshLayoutDirection.TOP);
    }
}
