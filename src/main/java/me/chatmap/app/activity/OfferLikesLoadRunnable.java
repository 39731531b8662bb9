/*
 * Background job that fetches one page of an offer's likes and posts the outcome to the UI thread
 * through a matching success or error runnable. An empty list or a top pull takes the replace
 * path. A bottom pull takes the load-more path, which does not clear existing likes. The success
 * and error runnables differ by path.
 */
package me.chatmap.app.activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Like;

final class OfferLikesLoadRunnable implements Runnable {

    final OfferLikesActivity activity;
    private final SwipyRefreshLayoutDirection direction;

    OfferLikesLoadRunnable(OfferLikesActivity activity, SwipyRefreshLayoutDirection direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public final void run() {
        // The empty check comes first, so a bottom pull on an empty list still loads through the
        // replace path instead of reading a last element that does not exist. With any other
        // direction on a non-empty list, neither branch runs and nothing is posted.
        if (this.activity.likes.isEmpty() || this.direction == SwipyRefreshLayoutDirection.TOP) {
            try {
                ArrayList<Like> list = ApiClient.getInstance().getOfferLikes(this.activity.offerId, null, 100);
                this.activity.runOnUiThread(new OfferLikesLoadSuccessRunnable(this, list));

            } catch (Exception exception) {
                this.activity.runOnUiThread(new OfferLikesLoadErrorRunnable(this, exception));
            }
        }

        else if (this.direction == SwipyRefreshLayoutDirection.BOTTOM) {
            try {
                // Passes the id of the last like held, where the first branch passes null.
                ArrayList<Like> list = ApiClient.getInstance().getOfferLikes(this.activity.offerId, ((Like) this.activity.likes.get(this.activity.likes.size() - 1)).id, 100);
                this.activity.runOnUiThread(new OfferLikesLoadMoreSuccessRunnable(this, list));

            } catch (Exception exception) {
                this.activity.runOnUiThread(new OfferLikesLoadMoreErrorRunnable(this, exception));
            }
        }
    }

}
