/*
 * Tests the filter screen: a sex chosen there narrows both the map markers and the New offers list
 * on the main screen, and closing it unchanged returns 0. The first test seeds one offer of each
 * sex near the camera and checks which one shows before filtering. It then opens FilterActivity
 * from the intent MainActivity started, picks a sex and closes the screen. Last, it restarts
 * MainActivity and waits for the other offer to show. `onMap` finds a marker by its title.
 */
package me.chatmap.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.FilterActivity;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.ui.callback.MapFragment;
import me.chatmap.app.ui.callback.OffersFragment;
import me.chatmap.app.ui.offers.NewListFragment;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {
    static { Backend.start(); }

    private static boolean onMap(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return true;
        return false;
    }

    /** J18: the menu's Filter, a sex chosen and the screen closed: back on the main screen the map and the New list show only that sex's offers. */
    @Test
    public void chosenSexFiltersMapAndNewList() throws Exception {
        String me = Tabs.name(), she = "Full " + Tabs.name(), he = "Full " + Tabs.name();
        // substring(5) drops "Full " to get the seeded names; the two offers sit at longitudes -20
        // and -24, both near the camera centre -22 at zoom 5.
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "," + Tabs.user(she.substring(5), 1, 50.0, -20.0) + ","
                + Tabs.user(he.substring(5), 2, 50.0, -24.0) + "]}");
        Tabs.login(me);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        GoogleMap map = MapTabTest.map(Tabs.tab(main, 0, MapFragment.class));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.0, -22.0), 5));
        RecyclerView list = Tabs.view(Tabs.tab(main, 1, OffersFragment.class), NewListFragment.class, R.id.recyclerView);
        // Before any filter is chosen, only her offer shows, on the map and in the list.
        Backend.await(() -> Tabs.shows(list, she) && onMap(map, she));
        assertFalse(Tabs.shows(list, he) || onMap(map, he));

        shadowOf(main).clickMenuItem(R.id.action_filter);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // MainActivity is paused and stopped, as when another screen covers it, so
        // restart().resume() later makes it take up the new filter.
        screen.pause().stop();
        // 107 is the request code for the filter screen.
        assertEquals(107, started.requestCode);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        RecyclerView options = ((PreferenceFragmentCompat) filter.getSupportFragmentManager().findFragmentById(R.id.body)).getListView();
        Tabs.row(options, filter.getString(R.string.filter_title)).performClick();
        Tabs.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Tabs.idle();
        // The toolbar's up button closes the filter and sets the result handed back to
        // MainActivity.
        filter.findViewById(R.id.toolbarHomeAsUpImageButton).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        screen.restart().resume();
        Backend.await(() -> Tabs.shows(list, he) && onMap(map, he));
        assertFalse(Tabs.shows(list, she) || onMap(map, she));
    }

    /** Closed without a change, the filter returns 0. */
    @Test
    public void filterClosedUnchangedReturnsZero() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        activity.findViewById(R.id.toolbarHomeAsUpImageButton).performClick();
        // 0 is Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
