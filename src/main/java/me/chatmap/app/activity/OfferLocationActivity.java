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

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.model.Offer;
import me.chatmap.app.model.Sex;
import me.chatmap.app.notify.AvatarResources;

/**
 * Shows an offer's position on a map with its owner's avatar. When the device location is known,
 * it also draws a line to that location and a distance label at the line's midpoint.
 */
public class OfferLocationActivity extends AppCompatActivity implements com.google.android.gms.maps.m,
        com.google.android.gms.maps.t {

    private static final String TAG = OfferLocationActivity.class.getName();

    Offer offer;

    private Toolbar toolbar;

    private com.google.android.gms.maps.c googleMap;
    private com.google.android.gms.maps.model.e offerMarker;
    private com.google.android.gms.maps.model.e selfMarker;

    @Override
    public final void a(final com.google.android.gms.maps.c map) {
        this.googleMap = map;

        googleMap.c().a();
        googleMap.c().b();
        googleMap.c().d();

        this.googleMap.a(this);

        googleMap.a(new OfferLocationInfoWindowAdapter(this));

        // The first marker bitmap is a square of map_marker_offer_size, filled with a circle
        // colored by gender. Any sex other than MALE or FEMALE gets the primary dark color.
        int markerSizePixel = (int) getResources().getDimension(R.dimen.map_marker_offer_size);

        Bitmap bitmap = Bitmap.createBitmap(markerSizePixel, markerSizePixel, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable;
        if (offer.user.sex == Sex.MALE) {
            drawable = getResources().getDrawable(R.drawable.circle_color_male);
        } else if (offer.user.sex == Sex.FEMALE) {
            drawable = getResources().getDrawable(R.drawable.circle_color_female);
        } else {
            drawable = getResources().getDrawable(R.drawable.circle_color_primary_dark);
        }
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);

        MarkerOptions marker = new MarkerOptions();
        marker.c();
        marker.a(new LatLng(offer.location.latitude.doubleValue(), offer.location.longitude.doubleValue()));
        marker.a(com.google.android.gms.maps.model.b_2.a(bitmap));
        marker.a(offer.user.name);

        com.google.android.gms.maps.model.e offerMarkerPin = googleMap.a(marker);

        OfferLocationImageCallback target = new OfferLocationImageCallback(this, offerMarkerPin);

        // Without a user image, the gendered default avatar is loaded instead. Both paths load at
        // the marker size and deliver to the same target, which holds offerMarkerPin.
        if (offer.user.image != null) {
            com.d.a.ak.a(getApplicationContext())
                    .a("" + offer.user.image.url)
                    .a(markerSizePixel, markerSizePixel)
                    .a(new com.d.a.n(getResources().getColor(AvatarResources.getColorForGender(offer.user.sex))))
                    .a(target);
        } else {
            com.d.a.ak.a(getApplicationContext())
                    .a(AvatarResources.getAvatarForGender(offer.user.sex, 100))
                    .a(markerSizePixel, markerSizePixel)
                    .a(new com.d.a.n(getResources().getColor(AvatarResources.getColorForGender(offer.user.sex))))
                    .a(target);
        }

        this.offerMarker = offerMarkerPin;

        // The self marker, the line and the distance label exist only when the application has a
        // location. Otherwise selfMarker stays null.
        Location location = MainApplication.getInstance().getLocation();
        com.google.android.gms.maps.model.e selfMarkerPin;
        if (location != null) {
            int selfMarkerSizePixel = (int) getResources().getDimension(R.dimen.map_marker_self_size);
            Bitmap bitmap2 = Bitmap.createBitmap(selfMarkerSizePixel, selfMarkerSizePixel, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap2);
            Drawable drawable2 = getResources().getDrawable(R.drawable.circle_color_red);
            drawable2.setBounds(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
            drawable2.draw(canvas2);
            MarkerOptions selfMarkerOptions = new MarkerOptions();
            selfMarkerOptions.a(new LatLng(location.getLatitude(), location.getLongitude()));
            selfMarkerOptions.a(com.google.android.gms.maps.model.b_2.a(bitmap2));
            selfMarkerPin = googleMap.a(selfMarkerOptions);
        } else {
            selfMarkerPin = null;
        }
        this.selfMarker = selfMarkerPin;

        final com.google.android.gms.maps.model.e source = offerMarker;

        com.google.android.gms.maps.a_2 cameraUpdate = com.google.android.gms.maps.b_2.a(new LatLng(source.c().a, source.c().b), 11.0F);
        googleMap.a(cameraUpdate);

        if (offerMarker != null && selfMarker != null) {
            final com.google.android.gms.maps.model.e destination = selfMarker;
            com.google.android.gms.maps.model.e origin = offerMarker;
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.b();
            lineOptions.a(getResources().getColor(R.color.colorAccent));
            lineOptions.a(destination.c());
            lineOptions.a(origin.c());
            googleMap.a(lineOptions);

            // distanceBetween writes meters into results[0], which are shown as kilometers with
            // one decimal. For example, 2345 m gives "2.3".
            float[] results = new float[1];
            Location.distanceBetween(destination.c().a, destination.c().b,
                    origin.c().a, origin.c().b, results);

            // The label view is measured without constraints and laid out at its own size, so the
            // drawing cache has a size to draw into.
            View markerLayout = getLayoutInflater().inflate(R.layout.marker_distance, null);
            markerLayout.setDrawingCacheEnabled(true);
            markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());
            markerLayout.buildDrawingCache(true);

            //Place TextView
            final TextView distance = (TextView) markerLayout.findViewById(R.id.distanceTextView);
            distance.setText(String.format("%.1f", results[0] / 1000) + " " + getString(R.string.distance_km));

            //Convert layout to bitmap and add bitmap to marker
            Bitmap bm = Bitmap.createBitmap(markerLayout.getDrawingCache());
            // The bitmap is taken before the cache is disabled, because disabling it releases the
            // cache.
            markerLayout.setDrawingCacheEnabled(false); // clear drawing cache

            // Place the distance marker at the midpoint between both markers
            double deltaLongitude = Math.toRadians(destination.c().b - origin.c().b);
            double originLatitude = Math.toRadians(origin.c().a);
            double destinationLatitude = Math.toRadians(destination.c().a);
            double originLongitude = Math.toRadians(origin.c().b);
            double bx = Math.cos(destinationLatitude) * Math.cos(deltaLongitude);
            double by = Math.sin(deltaLongitude) * Math.cos(destinationLatitude);
            double midLatitude = Math.atan2(Math.sin(destinationLatitude) + Math.sin(originLatitude),
                    Math.sqrt((Math.cos(originLatitude) + bx) * (Math.cos(originLatitude) + bx) + by * by));
            // This can leave the range -180..180. LatLng normalizes the longitude when the marker
            // position is built.
            double midLongitude = Math.atan2(by, Math.cos(originLatitude) + bx) + originLongitude;

            googleMap.a(new MarkerOptions()
                    .a(new LatLng(Math.toDegrees(midLatitude), Math.toDegrees(midLongitude)))
                    .a(com.google.android.gms.maps.model.b_2.a(bm)));

        }
    }

    @Override
    public final void c(com.google.android.gms.maps.model.e marker) {
        if (marker.b().equals(offerMarker.b())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("position", offer.location.latitude + ", " + offer.location.longitude);
            clipboard.setPrimaryClip(clip);
            marker.f();
            Toast.makeText(this, getString(R.string.position_copied), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(OfferLocationActivity.class.getSimpleName());

        setContentView(R.layout.activity_offer_location);

        Intent intent = getIntent();
        // The offer must be passed as the "offer" extra. The map callback reads it later without a
        // null check.
        offer = (Offer) intent.getSerializableExtra("offer");


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        c().a("");

        ImageButton cancelButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        cancelButton.setOnClickListener(new OfferLocationCloseListener(this));

        // Getting the Map
        SupportMapFragment fragment = (SupportMapFragment) b().a(R.id.map);
        fragment.a(this);
    }

}
