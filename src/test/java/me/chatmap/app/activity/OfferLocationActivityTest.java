package me.chatmap.app.activity;

import static me.chatmap.app.activity.SettingsActivityTest.login;
import static me.chatmap.app.activity.SettingsActivityTest.unique;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.model.Offer;

@RunWith(RobolectricTestRunner.class)
public class OfferLocationActivityTest {
    static { Backend.start(); }

    private GoogleMap open(Location here) throws Exception {
        Offer offer = Offer.fromJson(login(unique(), ",\"offer\":{\"type\":1,\"latitude\":55.75,\"longitude\":37.62}", "").getJSONObject("offer"));
        MainApplication.getInstance().setLocation(here);
        OfferLocationActivity activity = Robolectric.buildActivity(OfferLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferLocationActivity.class).putExtra("offer", offer)).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void mapShowsBothMarkersLineAndDistanceAndCopiesThePosition() throws Exception {
        Location here = new Location("test");
        here.setLatitude(55.85);
        here.setLongitude(37.62);
        GoogleMap map = open(here);
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        Marker pin = markers.get(0);
        assertEquals(55.75, pin.getPosition().latitude, 1e-9);
        assertEquals(55.85, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(55.80, markers.get(2).getPosition().latitude, 1e-6);
        assertEquals(37.62, markers.get(2).getPosition().longitude, 1e-6);
        Polyline line = map.getPolylines().get(0);
        assertEquals(2, line.getPoints().size());

        map.clickMarker(pin);
        assertEquals("Ann Lee", ((TextView) map.getInfoWindowView().findViewById(R.id.fullnameTextView)).getText().toString());
        map.clickInfoWindow(pin);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("55.75, 37.62", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.position_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutOwnLocationOnlyTheOfferIsShown() throws Exception {
        GoogleMap map = open(null);
        assertEquals(1, map.getMarkers().size());
        assertEquals(0, map.getPolylines().size());
    }
}
