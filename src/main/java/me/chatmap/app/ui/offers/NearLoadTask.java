/*
 * Background job behind the nearby list. It reads the application's current location and calls
 * getOffers with its latitude, longitude and the sex filter saved in preferences. It then posts a
 * result, error or reset task to the fragment's UI thread.
 */
package me.chatmap.app.ui.offers;

import android.app.Activity;
import android.location.Location;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.Sex;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.app.PreferenceStore;

final class NearLoadTask implements Runnable {
    final NearListFragment fragment;
    final SwipyRefreshLayoutDirection mode;

    NearLoadTask(NearListFragment fragment, SwipyRefreshLayoutDirection mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Location location = MainApplication.getInstance().getLocation();
        // Without a location no request is made; NearResetTask clears the loading flag and stops
        // the spinner, so a later resume can try again.
        if (location == null) {
            Activity activity = fragment.getActivity();
            // getActivity() is null once the fragment has left its activity; in that case nothing
            // is posted.
            if (activity != null) activity.runOnUiThread(new NearResetTask(this));
            return;
        }

        // A top pull always reloads. A bottom pull requests only while the list is still empty.
        if (fragment.items.isEmpty() || mode == SwipyRefreshLayoutDirection.TOP) {
            try {
                Sex filterSex = PreferenceStore.getFilterUserSex(MainApplication.getInstance());

                Location loc = MainApplication.getInstance().getLocation();
                final ArrayList<Offer> offers = ApiClient.getInstance().getOffers(loc.getLatitude(), loc.getLongitude(), filterSex, 100);
                Activity activity = fragment.getActivity();
                if (activity != null) activity.runOnUiThread(new NearResultTask(this, offers));
            } catch (Exception e) {
                Activity activity = fragment.getActivity();
                if (activity != null) activity.runOnUiThread(new NearErrorTask(this, e));
            }
        }
    }
}
