/*
 * Shows where an offer is on a map: the offer's owner as a round avatar marker, the device's own
 * position when it is known, and a line with a distance label between the two. onCreate reads the
 * Offer extra and asks the map fragment for its map, and onMapReady then builds every marker, so
 * the offer is set before it is used. The avatar on the offer marker loads asynchronously into a
 * callback held in a field. Tapping the offer marker's info window copies the offer's coordinates
 * to the clipboard.
 */
package me.chatmap.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.AvatarResources;

public class OfferLocationActivity extends AppCompatActivity implements GoogleMap.OnInfoWindowClickListener,
        OnMapReadyCallback {

    private static final String TAG = OfferLocationActivity.class.getName();

    /**
     * Read from the "offer" extra. onMapReady and onInfoWindowClick read its user and location, so
     * both must be present.
     */
    Offer offer;

    private Toolbar toolbar;

    private GoogleMap googleMap;
    /**
     * Kept so onInfoWindowClick can tell by id whether the tapped window belongs to the offer.
     */
    private Marker offerMarker;
    /**
     * Null when the application has no device location, and in that case no line or distance label
     * is drawn.
     */
    private Marker selfMarker;
    // Picasso holds its targets weakly, so the screen keeps the offer photo's target.
    private OfferLocationImageCallback target;

    @Override
    public final void onMapReady(final GoogleMap map) {
        this.googleMap = map;

        googleMap.getUiSettings().a();
        googleMap.getUiSettings().b();
        googleMap.getUiSettings().d();

        this.googleMap.setOnInfoWindowClickListener(this);

        googleMap.setInfoWindowAdapter(new OfferLocationInfoWindowAdapter(this));

        // The dimension is returned in pixels and truncated to an int. The same size is used for
        // the placeholder circle and the loaded avatar.
        int markerSizePixel = (int) getResources().getDimension(R.dimen.map_marker_offer_size);

        Bitmap bitmap = Bitmap.createBitmap(markerSizePixel, markerSizePixel, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable;
        // The placeholder circle color follows the owner's sex: male, female, or primary dark for
        // any other value. The circle becomes the marker's first icon, and the marker is handed to
        // the image callback below.
        if (offer.user.sex == Sex.MALE) {
            drawable = getResources().getDrawable(R.drawable.circle_color_male);
        } else if (offer.user.sex == Sex.FEMALE) {
            drawable = getResources().getDrawable(R.drawable.circle_color_female);
        } else {
            drawable = getResources().getDrawable(R.drawable.circle_color_primary_dark);
        }
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);

        MarkerOptions offerMarkerOptions = new MarkerOptions();
        offerMarkerOptions.c();
        offerMarkerOptions.position(new LatLng(offer.location.latitude.doubleValue(), offer.location.longitude.doubleValue()));
        offerMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        offerMarkerOptions.title(offer.user.name);

        Marker offerMarkerPin = googleMap.addMarker(offerMarkerOptions);

        target = new OfferLocationImageCallback(this, offerMarkerPin);

        // With a photo, its low-resolution URL is loaded. Without one, the sex-based avatar
        // resource is loaded with 100 as its second argument. Both paths resize to the marker size
        // and apply a circle transformation in the sex's color.
        if (offer.user.image != null) {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load("" + offer.user.image.urlLow)
                    .resize(markerSizePixel, markerSizePixel)
                    .transform(new com.d.a.CircleTransformation(getResources().getColor(AvatarResources.getColorForGender(offer.user.sex))))
                    .into(target);
        } else {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load(AvatarResources.getAvatarForGender(offer.user.sex, 100))
                    .resize(markerSizePixel, markerSizePixel)
                    .transform(new com.d.a.CircleTransformation(getResources().getColor(AvatarResources.getColorForGender(offer.user.sex))))
                    .into(target);
        }

        this.offerMarker = offerMarkerPin;

        // The device position comes from the application object. When it is null, only the offer
        // marker is placed.
        Location location = MainApplication.getInstance().getLocation();
        Marker selfMarkerPin;
        if (location != null) {
            int selfMarkerSizePixel = (int) getResources().getDimension(R.dimen.map_marker_self_size);
            Bitmap selfBitmap = Bitmap.createBitmap(selfMarkerSizePixel, selfMarkerSizePixel, Bitmap.Config.ARGB_8888);
            Canvas selfCanvas = new Canvas(selfBitmap);
            Drawable selfDrawable = getResources().getDrawable(R.drawable.circle_color_red);
            selfDrawable.setBounds(0, 0, selfBitmap.getWidth(), selfBitmap.getHeight());
            selfDrawable.draw(selfCanvas);
            MarkerOptions selfMarkerOptions = new MarkerOptions();
            selfMarkerOptions.position(new LatLng(location.getLatitude(), location.getLongitude()));
            selfMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(selfBitmap));
            selfMarkerPin = googleMap.addMarker(selfMarkerOptions);
        } else {
            selfMarkerPin = null;
        }
        this.selfMarker = selfMarkerPin;

        final Marker source = offerMarker;

        // The camera centers on the offer at zoom 11 whether or not the device position is known,
        // so the line's other end can be off screen.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(source.getPosition().latitude, source.getPosition().longitude), 11.0F);
        googleMap.moveCamera(cameraUpdate);

        // The line, the distance and the label need both ends, so they are drawn only when both
        // markers exist.
        if (offerMarker != null && selfMarker != null) {
            final Marker destination = selfMarker;
            Marker origin = offerMarker;
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.b();
            lineOptions.color(getResources().getColor(R.color.colorAccent));
            lineOptions.add(destination.getPosition());
            lineOptions.add(origin.getPosition());
            googleMap.addPolyline(lineOptions);

            // distanceBetween writes the distance in meters to results[0]. The label shows
            // kilometers to one decimal, so 12345 m becomes "12.3" plus the unit string. The
            // decimal separator follows the default locale.
            float[] results = new float[1];
            Location.distanceBetween(destination.getPosition().latitude, destination.getPosition().longitude,
                    origin.getPosition().latitude, origin.getPosition().longitude, results);

            // The label view gets its text first, then is measured without constraints and laid out
            // at its own size, so the drawing cache has the text's size to draw into.
            View markerLayout = getLayoutInflater().inflate(R.layout.marker_distance, null);

            //Place TextView
            final TextView distance = (TextView) markerLayout.findViewById(R.id.distanceTextView);
            distance.setText(String.format("%.1f", results[0] / 1000) + " " + getString(R.string.distance_km));

            markerLayout.setDrawingCacheEnabled(true);
            markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());
            // The cache bitmap is copied right after this, because disabling the cache on the next
            // step discards it.
            markerLayout.buildDrawingCache(true);

            //Convert layout to bitmap and add bitmap to marker
            Bitmap bm = Bitmap.createBitmap(markerLayout.getDrawingCache());
            markerLayout.setDrawingCacheEnabled(false); // clear drawing cache

            // Place the distance marker at the midpoint between both markers
            double deltaLongitude = Math.toRadians(destination.getPosition().longitude - origin.getPosition().longitude);
            double originLatitude = Math.toRadians(origin.getPosition().latitude);
            double destinationLatitude = Math.toRadians(destination.getPosition().latitude);
            double originLongitude = Math.toRadians(origin.getPosition().longitude);
            // This is the great-circle midpoint: bx and by are the destination's horizontal
            // components in a frame turned to the origin's longitude. Example: origin at latitude
            // 0, longitude 0 and destination at latitude 0, longitude 90 give delta π/2, bx 0 and
            // by 1. That makes midLatitude atan2(0, √2) = 0 and midLongitude atan2(1, 1) = π/4,
            // which is 45°.
            double bx = Math.cos(destinationLatitude) * Math.cos(deltaLongitude);
            double by = Math.sin(deltaLongitude) * Math.cos(destinationLatitude);
            double midLatitude = Math.atan2(Math.sin(destinationLatitude) + Math.sin(originLatitude),
                    Math.sqrt((Math.cos(originLatitude) + bx) * (Math.cos(originLatitude) + bx) + by * by));
            double midLongitude = Math.atan2(by, Math.cos(originLatitude) + bx) + originLongitude;

            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Math.toDegrees(midLatitude), Math.toDegrees(midLongitude)))
                    .icon(BitmapDescriptorFactory.fromBitmap(bm)));

        }
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Only the offer marker's window copies anything, and taps on any other window are
        // ignored.
        if (marker.getId().equals(offerMarker.getId())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text joins the two coordinate values with a comma, for example "52.52,
            // 13.405".
            ClipData clip = ClipData.newPlainText("position", offer.location.latitude + ", " + offer.location.longitude);
            clipboard.setPrimaryClip(clip);
            marker.hideInfoWindow();
            Toast.makeText(this, getString(R.string.position_copied), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(OfferLocationActivity.class.getSimpleName());

        setContentView(R.layout.activity_offer_location);

        Intent intent = getIntent();
        offer = (Offer) intent.getSerializableExtra("offer");


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ImageButton cancelButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        cancelButton.setOnClickListener(new OfferLocationCloseListener(this));

        // Getting the Map
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, and all marker setup waits for that callback.
        fragment.getMapAsync(this);
    }

}
