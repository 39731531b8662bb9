/*
 * Runs on the UI thread after the offer loads: it stores the offer on the activity, builds its
 * views, then starts the comment load from the top.
 */
package me.chatmap.app.activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import me.chatmap.app.model.Offer;

/**
 * Загрузка данных прошла, теперь запускаем загрузку ленты комментариев
 */
final class CommentsLoadSuccess implements Runnable {

    final CommentsLoadTask parent;
    final Offer detail;

    CommentsLoadSuccess(CommentsLoadTask parent, Offer detail) {
        this.parent = parent;
        this.detail = detail;
    }

    @Override
    public void run() {
        // This must come first, since the refresh and retry listeners read activity.offer.id.
        parent.activity.offer = detail;
        parent.activity.initOfferViews();
        parent.activity.loadComments(parent.offerId, SwipyRefreshLayoutDirection.TOP);
    }
}
