/*
 * Retries after CommentsErrorView: tapping the error shows the list body again, hides the error
 * layout and reloads comments from the top for the current offer, which must already be set.
 */
package me.chatmap.app.activity;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Реакция на нажатие на ошибку
 */
final class CommentsRetryClickListener implements View.OnClickListener {

    final CommentsActivity activity;

    CommentsRetryClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bodyLayout.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadComments(activity.offer.id, SwipyRefreshLayoutDirection.TOP);
    }
}
