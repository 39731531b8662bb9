/*
 * Fetches one offer by id off the UI thread, then posts CommentsLoadSuccess with it or
 * CommentsLoadError with any exception; comments are requested only on the success path.
 */
package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Offer;

/**
 * Загрузить данные происшествия, а потом загрузить список комментариев
 */
final class CommentsLoadTask implements Runnable {

    final CommentsActivity activity;
    /**
     * Id of the offer, also passed on to the comment load.
     */
    final long offerId;

    CommentsLoadTask(CommentsActivity activity, long offerId) {
        this.activity = activity;
        this.offerId = offerId;
    }

    @Override
    public void run() {
        try {
            Offer detail = ApiClient.getInstance().getOffer(offerId);
            activity.runOnUiThread( new CommentsLoadSuccess(this, detail) );
        } catch (final Exception e) {
            activity.runOnUiThread( new CommentsLoadError(this, e) );
        }
    }
}
