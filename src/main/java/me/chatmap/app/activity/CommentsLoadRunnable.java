/*
 * Loads up to 100 comments for one offer and posts the outcome back to the activity with
 * runOnUiThread, reading activity.comments from whatever thread runs it. An empty list or a bottom
 * swipe reloads everything. A top swipe on a non-empty list fetches relative to the first comment
 * held.
 */
package me.chatmap.app.activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Comment;

final class CommentsLoadRunnable implements Runnable {

    final CommentsActivity activity;
    final SwipyRefreshLayoutDirection direction;
    final long offerId;

    CommentsLoadRunnable(CommentsActivity activity, SwipyRefreshLayoutDirection direction, long offerId) {
        this.activity = activity;
        this.direction = direction;
        this.offerId = offerId;
    }

    @Override
    public void run() {
        // The emptiness test comes first, so a top swipe on an empty list still does a full load,
        // and comments.get(0) below is reached only when the list has an element.
        if (activity.comments.isEmpty() || direction == SwipyRefreshLayoutDirection.BOTTOM) {
            try {
                ArrayList<Comment> comments = ApiClient.getInstance().getOfferComments(offerId, null, 100);

                activity.runOnUiThread(new CommentsResultRunnable(this, comments));
            } catch (final Exception e) {
                // A failed full load goes to CommentsErrorView, while a failed top load goes to
                // CommentsErrorToast.
                activity.runOnUiThread(new CommentsErrorView(this, e));
            }
        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
            try {
                ArrayList<Comment> comments = ApiClient.getInstance()
                        .getOfferComments(offerId, activity.comments.get(0).id, 100);

                activity.runOnUiThread(new CommentsReverseUpdate(this, comments));
            } catch (final Exception e) {
                activity.runOnUiThread(new CommentsErrorToast(this, e));
            }
        }
    }
}
