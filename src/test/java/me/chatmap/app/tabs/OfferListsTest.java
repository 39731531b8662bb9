/*
 * Drives the New and Near pages of the offers screen in Robolectric against the server behind
 * Backend, with users seeded through Tabs. Each test seeds users under fresh names and logs one
 * in. It then hosts OffersFragment, either inside MainActivity or alone in an AppCompatActivity,
 * and reaches each page's views through Tabs.view. Rows are found by the fullname Tabs.user gives
 * every seeded user, "Full " plus the name. Checks on the Near page first set a device location
 * with locate, except where having none is the case under test.
 */
package me.chatmap.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.activity.UserActivity;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.model.User;
import me.chatmap.app.ui.callback.OffersFragment;
import me.chatmap.app.ui.offers.NearListFragment;
import me.chatmap.app.ui.offers.NewListFragment;

@RunWith(RobolectricTestRunner.class)
public class OfferListsTest {
    static { Backend.start(); }

    /**
     * Puts a fix from the provider named "gps" into the MainApplication instance; only latitude
     * and longitude are set.
     */
    private static void locate(double lat, double lon) {
        Location here = new Location("gps");
        here.setLatitude(lat);
        here.setLongitude(lon);
        MainApplication.getInstance().setLocation(here);
    }

    /** J8: New shows the newest offers, Near those around the user; a tap opens the profile. */
    @Test
    public void newAndNearListsShowOffersAndOpenProfile() throws Exception {
        // Fresh names are needed because the server's register call refuses a name already taken
        // with code 409, which makes seed throw.
        String me = Tabs.name(), near = Tabs.name();
        // The logged-in user (sex 2) gets no offer, since a null latitude drops the offer field.
        // The other user (sex 1) gets an offer at -45.0, 170.0.
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "," + Tabs.user(near, 1, -45.0, 170.0) + "]}");
        Tabs.login(me);
        MainActivity activity = Tabs.main();
        // Tab index 1 of the main screen is expected to hold OffersFragment; Tabs.tab throws an
        // AssertionError otherwise.
        OffersFragment offers = Tabs.tab(activity, 1, OffersFragment.class);
        RecyclerView newList = Tabs.view(offers, NewListFragment.class, R.id.recyclerView);
        // Tabs.shows matches only a visible TextView whose text equals the whole string, searched
        // through the list's children.
        Backend.await(() -> Tabs.shows(newList, "Full " + near));
        assertEquals(2, ((GridLayoutManager) newList.getLayoutManager()).getSpanCount());
        // Tabs.tap sends a touch down and up at two pixels inside the row's top-left corner, so
        // the list's own touch handling decides the click.
        Tabs.tap(newList, "Full " + near);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(near, ((User) intent.getSerializableExtra("user")).name);

        // This point is 0.01 degrees off the offer on each axis. By the server's haversine that is
        // about 1.11 km north-south and 0.79 km east-west, about 1.36 km in all.
        locate(-45.01, 170.01);
        ((TabLayout) offers.getView().findViewById(R.id.tab)).getTabAt(1).select();
        // Tab 1 of the TabLayout inside OffersFragment selects the Near page.
        RecyclerView nearList = Tabs.view(offers, NearListFragment.class, R.id.recyclerView);
        Backend.await(() -> Tabs.shows(nearList, "Full " + near));
    }

    /** A pull from the top reloads; a failed load shows the error layout, whose button retries. */
    @Test
    public void newListReloadsFromTopAndRetriesAfterError() throws Exception {
        // Only first is seeded now; later is added after the first load, so a later row can only
        // come from a reload.
        String me = Tabs.name(), first = Tabs.name(), later = Tabs.name();
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "," + Tabs.user(first, 1, 1.0, 1.0) + "]}");
        Tabs.login(me);
        OffersFragment offers = new OffersFragment();
        Tabs.host(offers);
        RecyclerView list = Tabs.view(offers, NewListFragment.class, R.id.recyclerView);
        View refresh = Tabs.view(offers, NewListFragment.class, R.id.recyclerViewRefresh);
        Backend.await(() -> Tabs.shows(list, "Full " + first));

        // later's offer is placed after first's, so it gets a higher id, and the server pages
        // newest id first.
        Tabs.seed("{\"users\":[" + Tabs.user(later, 1, 1.0, 1.0) + "]}");
        Tabs.pull(refresh, true);
        Backend.await(() -> Tabs.shows(list, "Full " + later));

        View error = Tabs.view(offers, NewListFragment.class, R.id.error);
        Backend.serverDown(true);
        Tabs.pull(refresh, true);
        // The server is down here, so this pull has to end on the error layout rather than on a
        // list.
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(offers.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
        Backend.serverDown(false);
        // The server is back up before the retry, so the reload that follows can succeed.
        error.findViewById(R.id.errorButton).performClick();
        // Checked right after the click without waiting, so the retry must hide the error layout
        // at once.
        assertEquals(View.GONE, error.getVisibility());
        Backend.await(() -> Tabs.shows(list, "Full " + later));
    }

    /** Leaving the offers screen while New and Near load crashes nothing. */
    @Test
    public void leavingDuringTheLoadCrashesNothing() throws Exception {
        String me = Tabs.name();
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "]}");
        Tabs.login(me);
        // A location is set so that the Near page has something to load as well as New.
        locate(10.0, 10.0);
        OffersFragment offers = new OffersFragment();
        AppCompatActivity host = Tabs.host(offers);
        View newRetry = Tabs.view(offers, NewListFragment.class, R.id.errorButton);
        View nearRetry = Tabs.view(offers, NearListFragment.class, R.id.errorButton);
        // The release runnable is run only after the offers fragment has been removed, so whatever
        // hold kept back is let go with both pages gone. The test has no assertion and passes as
        // long as nothing throws.
        Runnable release = Backend.hold();
        newRetry.performClick();
        nearRetry.performClick();
        host.getSupportFragmentManager().beginTransaction().remove(offers).commitNow();
        release.run();
    }

    /** Near asks nothing without a location and reloads from the top; it pulls from the top only. */
    @Test
    public void nearListReloadsFromTopAndWaitsForLocation() throws Exception {
        String me = Tabs.name(), near = Tabs.name();
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "]}");
        Tabs.login(me);
        OffersFragment offers = new OffersFragment();
        Tabs.host(offers);
        ((TabLayout) offers.getView().findViewById(R.id.tab)).getTabAt(1).select();
        RecyclerView list = Tabs.view(offers, NearListFragment.class, R.id.recyclerView);
        View refresh = Tabs.view(offers, NearListFragment.class, R.id.recyclerViewRefresh);
        // Waits only for the refresh to end; the empty adapter below shows that nothing came in.
        Backend.await(() -> !((SwipyRefreshLayout) refresh).isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());

        locate(-60.0, -100.0);
        // The offer is about 1.24 km from the location above: 1.11 km north-south and 0.56 km
        // east-west at latitude 60.
        Tabs.seed("{\"users\":[" + Tabs.user(near, 1, -60.01, -100.01) + "]}");
        Tabs.pull(refresh, true);
        Backend.await(() -> Tabs.shows(list, "Full " + near));
        // A pull from the bottom, moving from y 300 to y 0; the Near page must not start a refresh
        // for it.
        Tabs.pull(refresh, false);
        assertFalse(((SwipyRefreshLayout) refresh).isRefreshing());
    }
}
