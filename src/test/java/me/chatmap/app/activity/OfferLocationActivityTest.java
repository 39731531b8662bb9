/*
 * Robolectric tests that seed a user with a type-1 offer at 55.75, 37.62 on the in-process backend
 * and open OfferLocationActivity on it. They then take the GoogleMap from its map fragment and
 * check the markers, the connecting line, the info window and the copy-to-clipboard action. open()
 * reads the photo field and the application's stored location, so both must be set before it is
 * called. With a location it expects the offer pin, an own-position marker, a midpoint marker and
 * a line; with a null location it expects only the pin.
 */
package me.chatmap.app.activity;

import static me.chatmap.app.activity.ChatProfileFixture.callAs;
import static me.chatmap.app.activity.SettingsActivityTest.login;
import static me.chatmap.app.activity.SettingsActivityTest.unique;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.model.Image;
import me.chatmap.app.model.Offer;

@RunWith(RobolectricTestRunner.class)
public class OfferLocationActivityTest {
    static { Backend.start(); }

    /**
     * Base64 PNG that open() uploads as the owner's low-resolution image when it is not null; only
     * the photo test sets it, and JUnit makes a new instance for each test, so the other tests run
     * without one.
     */
    private String photo;

    private GoogleMap open(Location here) throws Exception {
        // The extra fields are spliced into the seeded user after born_date, which is why they
        // begin with a comma; the returned entry carries the access token used below.
        JSONObject me = login(unique(), ",\"offer\":{\"type\":1,\"latitude\":55.75,\"longitude\":37.62}", "");
        Offer offer = Offer.fromJson(me.getJSONObject("offer"));
        // Uploads the photo as that user and puts the image the server returns onto the offer's
        // user, so the activity has an image to load for the pin.
        if (photo != null) offer.user.image = Image.fromJson(callAs(me.getString("access_token"), "POST", "/self/image", "image_low", photo).getJSONObject("image"));
        // Set before the activity is built so the screen sees it while it is created; null means
        // there is no own position.
        MainApplication.getInstance().setLocation(here);
        // setup() drives the activity through create, start and resume with the offer in the
        // "offer" extra.
        OfferLocationActivity activity = Robolectric.buildActivity(OfferLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferLocationActivity.class).putExtra("offer", offer)).setup().get();
        // A one-element array lets the lambda hand the map out of the callback.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Idling the main looper runs the queued getMapAsync callback; without it map[0] would
        // still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void mapShowsBothMarkersLineAndDistanceAndCopiesThePosition() throws Exception {
        // Own position is 0.1° north of the offer at the same longitude, so the line runs straight
        // north.
        Location here = new Location("test");
        here.setLatitude(55.85);
        here.setLongitude(37.62);
        GoogleMap map = open(here);
        List<Marker> markers = map.getMarkers();
        // Three markers: the offer pin first, then the own position, then a third one along the
        // line.
        assertEquals(3, markers.size());
        Marker pin = markers.get(0);
        assertEquals(55.75, pin.getPosition().latitude, 1e-9);
        assertEquals(55.85, markers.get(1).getPosition().latitude, 1e-9);
        // The third marker sits halfway: (55.75 + 55.85) / 2 = 55.80 at longitude 37.62, checked
        // with a looser tolerance because it is computed.
        assertEquals(55.80, markers.get(2).getPosition().latitude, 1e-6);
        assertEquals(37.62, markers.get(2).getPosition().longitude, 1e-6);
        Polyline line = map.getPolylines().get(0);
        assertEquals(2, line.getPoints().size());

        // Clicking the pin opens its info window, which shows the full name "Ann Lee" that login()
        // seeded.
        map.clickMarker(pin);
        assertEquals("Ann Lee", ((TextView) map.getInfoWindowView().findViewById(R.id.fullnameTextView)).getText().toString());
        // Clicking the info window copies the pin as "lat, lng" to the clipboard and confirms with
        // a toast.
        map.clickInfoWindow(pin);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("55.75, 37.62", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.position_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutOwnLocationOnlyTheOfferIsShown() throws Exception {
        // With no stored location only the offer pin is drawn and no line.
        GoogleMap map = open(null);
        assertEquals(1, map.getMarkers().size());
        assertEquals(0, map.getPolylines().size());
    }

    /** Picasso holds its targets weakly: memory collected while the owner's photo loads must not lose it. */
    @Test
    public void ownersPhotoReachesTheMarkerThoughMemoryIsCollectedWhileItLoads() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 PNG is enough for the loader to decode; NO_WRAP keeps the Base64 string on one
        // line for the upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        photo = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        Marker pin = open(null).getMarkers().get(0);
        // Marker keeps its icon in a private field, so reflection snapshots the icon object before
        // the photo arrives.
        Field icon = Marker.class.getDeclaredField("icon");
        icon.setAccessible(true);
        Object disc = icon.get(pin);
        // Asks for a collection while the load is still pending; the icon only changes afterwards
        // if the load's target was still reachable.
        System.gc();
        // The loader hands results back in batches after 200 ms, so the clock has to move on.
        Backend.await(() -> {
            // Each poll moves the main looper clock 250 ms, past the loader's 200 ms batching, and
            // the wait ends once the marker holds a different icon object.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return icon.get(pin) != disc;
        });
    }
}
