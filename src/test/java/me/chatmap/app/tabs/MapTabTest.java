/*
 * Tests the map tab: offers shown as markers with close ones clustered, a profile opened from an
 * info window, the dimming of a tapped marker, zooming by cluster tap and buttons, and reports of
 * the camera being near the own location. `map` waits for the fragment's GoogleMap, and `marker`
 * finds a marker by position and snippet. Most tests seed users with coordinates, log in, host a
 * MapFragment and move the camera to zoom 5 near the offers. One test removes the fragment while a
 * redraw is pending; `release` is run only after that.
 */
package me.chatmap.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.activity.UserActivity;
import me.chatmap.app.model.Sex;
import me.chatmap.app.model.User;
import me.chatmap.app.ui.callback.MapFragment;
import me.chatmap.app.ui.callback.ToggleListener;
import me.chatmap.app.user.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class MapTabTest {
    static { Backend.start(); }

    static GoogleMap map(MapFragment fragment) {
        // A one-slot array, because the callback lambda cannot assign a local variable; the wait
        // ends once the callback has filled it.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Backend.await(() -> map[0] != null);
        return map[0];
    }

    private static Marker marker(GoogleMap map, LatLng at, String snippet) {
        for (Marker m : map.getMarkers())
            if (m.getPosition().equals(at) && (snippet == null ? m.getSnippet() == null : snippet.equals(m.getSnippet()))) return m;
        return null;
    }

    /** J7: the offers show as markers, close ones as one cluster; an info window tap opens the profile. */
    @Test
    public void mapShowsOffersAsMarkersAndClustersAndOpensProfile() throws Exception {
        String me = Tabs.name(), a = Tabs.name(), b = Tabs.name(), c = Tabs.name();
        // Users a and b are 0.0001 degrees apart, so they cluster at zoom 5, while c is 4 degrees
        // east and stays alone; `seeded` maps each name to its user, including the offer id.
        JSONObject seeded = Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "," + Tabs.user(a, 1, -30.0, 40.0) + ","
                + Tabs.user(b, 1, -30.0001, 40.0001) + "," + Tabs.user(c, 1, -30.0, 44.0) + "]}");
        Tabs.login(me);
        MainActivity activity = Tabs.main();
        GoogleMap map = map(Tabs.tab(activity, 0, MapFragment.class));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-30.0, 42.0), 5));

        // An offer marker's snippet is its offer id as a string.
        String cOffer = String.valueOf(seeded.getJSONObject(c).getJSONObject("offer").getLong("id"));
        String aOffer = String.valueOf(seeded.getJSONObject(a).getJSONObject("offer").getLong("id"));
        Backend.await(() -> marker(map, new LatLng(-30.0, 44.0), cOffer) != null);
        Marker cMarker = marker(map, new LatLng(-30.0, 44.0), cOffer);
        assertEquals("Full " + c, cMarker.getTitle());
        // User a has no marker of its own, since its offer is in the cluster.
        assertNull(marker(map, new LatLng(-30.0, 40.0), aOffer));
        // The cluster may sit at either member's position, so both are tried.
        Marker cluster = marker(map, new LatLng(-30.0, 40.0), null) != null
                ? marker(map, new LatLng(-30.0, 40.0), null) : marker(map, new LatLng(-30.0001, 40.0001), null);
        assertNotNull(cluster);

        map.clickMarker(cMarker);
        assertTrue(Tabs.shows(map.getInfoWindowView(), "Full " + c));
        assertTrue(Tabs.shows(map.getInfoWindowView(), activity.getString(R.string.offer_online)));
        map.clickInfoWindow(cMarker);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(c, ((User) intent.getSerializableExtra("user")).name);
    }

    /** A tapped marker is dimmed until another is tapped or the map is; a cluster tap zooms in by two, the buttons by one. */
    @Test
    public void markerSelectionClusterTapAndZoomButtons() throws Exception {
        String me = Tabs.name(), a = Tabs.name(), b = Tabs.name(), c = Tabs.name(), d = Tabs.name();
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "," + Tabs.user(a, 1, 20.0, -150.0) + ","
                + Tabs.user(b, 1, 20.0001, -150.0001) + "," + Tabs.user(c, 2, 20.0, -146.0) + "," + Tabs.user(d, 2, 20.0, -154.0) + "]}");
        Tabs.login(me);
        MapFragment fragment = new MapFragment();
        Tabs.host(fragment);
        GoogleMap map = map(fragment);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(20.0, -150.0), 5));
        // Shows all offers directly, with Sex.UNKNOWN, so the markers exist without waiting on a
        // fetch.
        fragment.showOffers(ApiClient.getInstance().getAllOffers(Sex.UNKNOWN));
        Marker c1 = null, d1 = null, cluster = null;
        for (Marker m : map.getMarkers()) {
            if (("Full " + c).equals(m.getTitle())) c1 = m;
            if (("Full " + d).equals(m.getTitle())) d1 = m;
            // The cluster is the snippet-less marker within 0.001 of longitude -150; c at -146 and
            // d at -154 stay single markers.
            if (m.getSnippet() == null && Math.abs(m.getPosition().longitude + 150.0) < 0.001) cluster = m;
        }
        map.clickMarker(c1);
        // A tapped marker goes to alpha 0.5; tapping another restores the first to 1.0, and a tap
        // on the map restores all.
        assertEquals(0.5f, c1.getAlpha(), 0);
        map.clickMarker(d1);
        assertEquals(1.0f, c1.getAlpha(), 0);
        assertEquals(0.5f, d1.getAlpha(), 0);
        map.clickMap(new LatLng(0, 0));
        assertEquals(1.0f, d1.getAlpha(), 0);

        float zoom = map.getCameraPosition().zoom;
        map.clickMarker(cluster);
        // A cluster tap adds 2 to the zoom; the zoom-out button then leaves zoom + 1 and the
        // zoom-in button zoom + 2.
        assertEquals(zoom + 2, map.getCameraPosition().zoom, 0);
        fragment.getView().findViewById(R.id.zoomOutImageButton).performClick();
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0);
        fragment.getView().findViewById(R.id.zoomInImageButton).performClick();
        assertEquals(zoom + 2, map.getCameraPosition().zoom, 0);
    }

    /** Leaving the map while a redraw waits on its timer crashes nothing. */
    @Test
    public void leavingWithARedrawPendingCrashesNothing() throws Exception {
        Runnable release = Backend.hold();
        MapFragment fragment = new MapFragment();
        AppCompatActivity host = Tabs.host(fragment);
        // The camera move schedules a redraw; the fragment is removed before it runs, and the 600
        // ms sleep gives its timer time to come due.
        map(fragment).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(5.0, 5.0), 8));
        Tabs.idle();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        Thread.sleep(600);
        release.run();
    }

    /** The callback hears only changes of the camera being near the own location, whose marker shows; the next map opens where the camera was. */
    @Test
    public void reportsWhenCameraIsNearOwnLocation() {
        List<Boolean> near = new ArrayList<>();
        MapFragment fragment = new MapFragment();
        fragment.setCallback(new ToggleListener() {
            public void onResult(boolean enabled) { near.add(enabled); }
            public void onCancel() { }
        });
        Tabs.host(fragment);
        GoogleMap map = map(fragment);
        Location here = new Location("gps");
        here.setLatitude(10.0);
        here.setLongitude(20.0);
        fragment.updateSelfLocation(here);
        // The own-location marker has no snippet.
        assertNotNull(marker(map, new LatLng(10.0, 20.0), null));
        // Moving to the own location makes the camera near it, giving the first report, true.
        fragment.moveToSelf(false);
        Tabs.idle();
        // 0.0001 degrees away still counts as near, so no report; 11.0 is one degree off and
        // reports false, which leaves "[true, false]".
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10.0001, 20.0), 11));
        Tabs.idle();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(11.0, 20.0), 11));
        Tabs.idle();
        assertEquals("[true, false]", near.toString());
        MapFragment again = new MapFragment();
        Tabs.host(again);
        // A new fragment opens at the last camera target, so that position outlives the fragment
        // instance.
        assertEquals(new LatLng(11.0, 20.0), map(again).getCameraPosition().target);
    }
}
