/*
 * Background job that LikesFromSelfFragment.loadItems runs on a new thread. It fetches likes the
 * user gave through ApiClient and posts one of four runnables to the UI thread: reload success,
 * reload failure, append success or append failure. It reads the fragment's items list off the UI
 * thread to choose between reload and append and to find the paging cursor.
 */
package me.chatmap.app.ui.likes;

import android.app.Activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Like;

final class FromSelfLoadTask implements Runnable {
    final LikesFromSelfFragment fragment;
    /**
     * Comes from the pull gesture or the retry button. If the list is non-empty and this is
     * neither TOP nor BOTTOM, run fetches nothing.
     */
    final SwipyRefreshLayoutDirection direction;

    FromSelfLoadTask(LikesFromSelfFragment fragment, SwipyRefreshLayoutDirection direction) {
        this.fragment = fragment;
        this.direction = direction;
    }

    @Override
    public final void run() {
        // Reload from the start, or fetch the page after the last loaded item
        if (this.fragment.items.isEmpty() || this.direction == SwipyRefreshLayoutDirection.TOP) {
            // An empty list also lands here on a BOTTOM pull, because there is no last item to
            // page from.
            try {
                // A null cursor asks for the first page of up to 100 likes.
                ArrayList<Like> fromServer = ApiClient.getInstance().getLikesFromSelf(null, 100);
                Activity activity = this.fragment.getActivity();
                // getActivity returns null once the fragment is detached. In that case the result
                // is dropped and no view is touched.
                if (activity != null) activity.runOnUiThread(new FromSelfLoadSuccessRunnable(this, fromServer));
            } catch (Exception ex) {
                Activity activity = this.fragment.getActivity();
                if (activity != null) activity.runOnUiThread(new FromSelfLoadErrorRunnable(this, ex));
            }
        } else if (this.direction == SwipyRefreshLayoutDirection.BOTTOM) {
            try {
                // The id of the last loaded Like is the cursor. With 100 items loaded, the request
                // continues after items.get(99).id.
                ArrayList<Like> fromServer = ApiClient.getInstance().getLikesFromSelf(((Like) this.fragment.items.get(this.fragment.items.size() - 1)).id, 100);
                Activity activity = this.fragment.getActivity();
                if (activity != null) activity.runOnUiThread(new FromSelfAppendItemsRunnable(this, fromServer));
            } catch (Exception ex) {
                Activity activity = this.fragment.getActivity();
                if (activity != null) activity.runOnUiThread(new FromSelfAppendErrorRunnable(this, ex));
            }
        }
    }
}
