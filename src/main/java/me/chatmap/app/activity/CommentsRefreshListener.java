/*
 * Turns a swipe on the comments list into a comment load for the current offer and passes the
 * swipe direction on. Directions other than top and bottom do nothing. activity.offer must already
 * be set, which CommentsLoadSuccess does.
 */
package me.chatmap.app.activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * Обновление по перелистыванию
 */
final class CommentsRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

    final CommentsActivity activity;

    CommentsRefreshListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // вверх - обновление
            activity.loadComments(activity.offer.id, SwipyRefreshLayoutDirection.TOP);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // вниз - догрузка
            activity.loadComments(activity.offer.id, SwipyRefreshLayoutDirection.BOTTOM);
        }
    }
}
