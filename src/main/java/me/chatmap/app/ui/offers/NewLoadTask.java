/*
 * Background job behind the new-offers list. It requests the daily offers with the sex filter
 * saved in preferences and no location, then hands the list or the failure to the UI thread
 * through NewResultTask or NewErrorTask.
 */
package me.chatmap.app.ui.offers;

import android.app.Activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.Sex;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.app.PreferenceStore;

final class NewLoadTask implements Runnable {

    final NewListFragment fragment;
    final SwipyRefreshLayoutDirection mode;

    NewLoadTask(NewListFragment fragment, SwipyRefreshLayoutDirection mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // A top pull always reloads. A bottom pull requests only while the list is empty;
        // otherwise the task ends without posting anything.
        if (fragment.items.isEmpty() || mode == SwipyRefreshLayoutDirection.TOP) {
            try {
                Sex filterSex = PreferenceStore.getFilterUserSex(MainApplication.getInstance());

                final ArrayList<Offer> offers = ApiClient.getInstance().getDailyOffers(filterSex, 100);
                Activity activity = fragment.getActivity();
                // getActivity() is null once the fragment is detached, and then the result is
                // dropped.
                if (activity != null) activity.runOnUiThread(new NewResultTask(this, offers));
            } catch (Exception e) {
                // Any failure, including an ApiException, is passed to NewErrorTask on the UI
                // thread, unless the fragment was left while the request ran.
                Activity activity = fragment.getActivity();
                if (activity != null) activity.runOnUiThread(new NewErrorTask(this, e));
            }
        }
    }
}
