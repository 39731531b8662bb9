/*
 * Profile screen for the user passed in the "user" intent extra. onCreate fills in what that
 * object already holds (backdrop, name, sex, age), hides the like and chat buttons and the status,
 * map and description cards, and starts UserLoadTask on a new thread. The static helpers take the
 * activity as a parameter and update its package-private fields: like state, online status and map
 * markers. Server writes (like, unlike, complaint, moderator actions) each run on their own
 * thread; all of them except the like toggles show a modal progress dialog that is handed to the
 * task.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Calendar;
import java.util.Date;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.OfferState;
import me.chatmap.app.model.OfferType;
import me.chatmap.app.model.ReportReason;
import me.chatmap.app.model.Sex;
import me.chatmap.app.model.User;
import me.chatmap.app.model.UserType;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.ui.dialogs.ComplaintDialog;
import me.chatmap.app.notify.AvatarResources;
import me.chatmap.app.notify.TimeUtils;

public class UserActivity extends AppCompatActivity {

    static final String TAG = UserActivity.class.getName();

    /**
     * Kept from onCreateOptionsMenu so menu items can be looked up after inflation.
     */
    private Toolbar toolbar;
    private Menu optionsMenu;
    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Hidden in onCreate; updateLikeIcon swaps its image to show whether the user is liked.
     */
    FloatingActionButton likeFab;
    FloatingActionButton chatFab;

    private ImageView backdropImageView;

    private TextView fullnameTextView;
    private TextView sexTextView;
    TextView ageTextView;
    /**
     * Its click is handled by UserToggleClickListener, which receives this activity.
     */
    View ageButton;

    /**
     * Coloured and labelled by showStatus.
     */
    CardView statusCardView;
    TextView statusTextView;

    CardView descriptionCardView;
    TextView descriptionTextView;

    CardView mapCardView;
    /**
     * Every marker helper dereferences this field. This class never assigns it, so the helpers may
     * run only after it has been set.
     */
    GoogleMap map;
    /**
     * Read from the intent extra in onCreate. Its id is the target of the moderator actions, and
     * its sex selects the status wording.
     */
    User user;
    /**
     * addUserMarker reads the other user's position and name from this, so it needs a non-null
     * offer, location and user before that helper runs.
     */
    OfferState userMapEntry;

    private CardView infoCardView;

    /**
     * Handed to getMapAsync by loadMap.
     */
    OnMapReadyCallback mapReadyCallback = new UserMapReadyCallback(this);

    /**
     * Draws an accent-coloured line between two markers and labels it with their distance in
     * kilometres. The label is added as a marker at the great-circle midpoint, and that marker is
     * returned; the line is not.
     */
    static Marker addDistanceMarker(UserActivity activity, Marker from, Marker to) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.b();
        polylineOptions.color(activity.getResources().getColor(R.color.colorAccent));
        polylineOptions.add(from.getPosition());
        polylineOptions.add(to.getPosition());
        activity.map.addPolyline(polylineOptions);

        // distanceBetween writes the distance in metres into results[0], and that is the only
        // value read here.
        float[] results = new float[1];
        Location.distanceBetween(from.getPosition().latitude, from.getPosition().longitude,
                to.getPosition().latitude, to.getPosition().longitude, results);

        // The distance is shown to one decimal: 2345 m becomes 2.345 km and is printed as "2.3"
        // followed by the km string. String.format uses the default locale, so the decimal mark
        // may be a comma.
        View view = activity.getLayoutInflater().inflate(R.layout.marker_distance, null);
        ((TextView) view.findViewById(R.id.distanceTextView))
                .setText(String.format("%.1f", results[0] / 1000.0F) + " "
                        + activity.getString(R.string.distance_km));
        // The label layout is turned into a bitmap because a marker icon is an image, not a view.
        view.setDrawingCacheEnabled(true);
        // An inflated view that is never attached has no size. Measuring its text with
        // UNSPECIFIED and laying it out at its measured size gives it one, so its drawing cache
        // can be built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        GoogleMap googleMap = activity.map;
        MarkerOptions markerOptions = new MarkerOptions();

        // Midpoint of the great circle between both markers
        double deltaLongitude = Math.toRadians(from.getPosition().longitude - to.getPosition().longitude);
        double toLatitude = Math.toRadians(to.getPosition().latitude);
        double fromLatitude = Math.toRadians(from.getPosition().latitude);
        double toLongitude = Math.toRadians(to.getPosition().longitude);
        double bx = Math.cos(fromLatitude) * Math.cos(deltaLongitude);
        double fromLatitudeCos = Math.cos(fromLatitude);
        double by = Math.sin(deltaLongitude) * fromLatitudeCos;
        double toLatitudeSin = Math.sin(toLatitude);
        double midLatitude = Math.atan2(Math.sin(fromLatitude) + toLatitudeSin,
                Math.sqrt((Math.cos(toLatitude) + bx) * (Math.cos(toLatitude) + bx) + by * by));
        // Example: from (0, 10) to (0, 0) on the equator gives deltaLongitude = 10°, bx = cos 10°
        // ≈ 0.985 and by = sin 10° ≈ 0.174. That yields midLatitude = atan2(0, ≈1.99) = 0 and
        // midLongitude = atan2(0.174, 1.985) + 0 ≈ 5°.
        double midLongitude = Math.atan2(by, Math.cos(toLatitude) + bx) + toLongitude;

        return googleMap.addMarker(markerOptions
                .position(new LatLng(Math.toDegrees(midLatitude), Math.toDegrees(midLongitude)))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
    }

    /**
     * Shows the outline icon before UserLikeDeleteTask runs on its own thread, the mirror image of
     * apiAddUserLike.
     */
    static void apiDeleteUserLike(UserActivity activity, long userId) {
        Log.d(TAG, "apiDeleteUserLike");
        activity.updateLikeIcon(false);
        new Thread(new UserLikeDeleteTask(activity, userId)).start();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then hands it to ComplaintTask on a new
     * thread together with the reason and text. Call this on the UI thread because it shows a
     * dialog.
     */
    static void apiSendUserComplaint(UserActivity activity, long userId, ReportReason type, String text) {
        Log.d(TAG, "apiSendUserComplaint");
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(activity.getString(R.string.wait));
        progress.setCancelable(false);
        progress.show();

        new Thread(new ComplaintTask(activity, userId, type, text, progress)).start();
    }

    /**
     * Sets the status card's colour and text. UNKNOWN shows offline whatever the date. Otherwise,
     * a date less than an hour old shows online, and an older one shows recently online, with
     * separate wording when the user is female.
     */
    static void showStatus(UserActivity activity, OfferType status, Date date) {
        if (status == OfferType.UNKNOWN) {
            activity.statusCardView.setBackgroundColor(activity.getResources().getColor(R.color.colorRed));
            activity.statusTextView.setText(activity.getString(R.string.offer_offline));
        } else if ((Calendar.getInstance().getTime().getTime() - date.getTime()) / 1000L < 3600L) {
            activity.statusCardView.setBackgroundColor(activity.getResources().getColor(R.color.colorGreen));
            activity.statusTextView.setText(activity.getString(R.string.offer_online));
        } else {
            activity.statusCardView.setBackgroundColor(activity.getResources().getColor(R.color.colorAccentLight));
            if (activity.user.sex == Sex.FEMALE) {
                activity.statusTextView.setText(activity.getString(R.string.offer_online_recently_female));
            } else {
                activity.statusTextView.setText(activity.getString(R.string.offer_online_recently));
            }
        }
    }

    /**
     * Sets the icon only, without sending any request, unlike apiAddUserLike and
     * apiDeleteUserLike.
     */
    static void showLiked(UserActivity activity, boolean liked) {
        activity.updateLikeIcon(liked);
    }

    /**
     * Optimistic update: the icon is filled before SelfLikeTask runs on its own thread.
     */
    static void apiAddUserLike(UserActivity activity, long userId) {
        Log.d(TAG, "apiAddUserLike");
        activity.updateLikeIcon(true);
        new Thread(new SelfLikeTask(activity, userId)).start();
    }

    /**
     * A liked user gets the accent drawable, and any other user gets the white one.
     */
    private void updateLikeIcon(boolean filled) {
        if (filled) {
            likeFab.setImageResource(R.drawable.ic_like_filled_big_accent);
        } else {
            likeFab.setImageResource(R.drawable.ic_like_filled_big_white);
        }
    }

    /**
     * Builds a filled-circle marker for the other user at the offer's location, titled with the
     * offer user's full name.
     */
    static Marker addUserMarker(UserActivity activity) {
        // getDimension returns pixels as a float and the cast truncates, so 40.5 becomes 40; a
        // size of 0 would make createBitmap throw.
        int size = (int) activity.getResources().getDimension(R.dimen.map_marker_other_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable;
        if (activity.userMapEntry.offer.user.sex == Sex.MALE) {
            drawable = activity.getResources().getDrawable(R.drawable.circle_color_male);
        } else if (activity.userMapEntry.user.sex == Sex.FEMALE) {
            drawable = activity.getResources().getDrawable(R.drawable.circle_color_female);
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.circle_color_primary_dark);
        }
        // The drawable's bounds cover the whole bitmap, so the circle fills the marker icon.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);

        MarkerOptions options = new MarkerOptions();
        options.c();
        // Latitude and longitude are unboxed with doubleValue, so a null value throws here.
        options.position(new LatLng(activity.userMapEntry.offer.location.latitude.doubleValue(),
                activity.userMapEntry.offer.location.longitude.doubleValue()));
        options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.title(activity.userMapEntry.offer.user.fullname);
        return activity.map.addMarker(options);
    }

    /**
     * Marks the device's own position with a red circle. Returns null when MainApplication has no
     * location, so callers must check the result before using it, for example as an endpoint for
     * addDistanceMarker.
     */
    static Marker addSelfMarker(UserActivity activity) {
        Location location = MainApplication.getInstance().getLocation();
        Marker marker;
        if (location != null) {
            int size = (int) activity.getResources().getDimension(R.dimen.map_marker_self_size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.circle_color_red);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);

            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(location.getLatitude(), location.getLongitude()));
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            marker = activity.map.addMarker(options);
        } else {
            marker = null;
        }
        return marker;
    }

    /**
     * Asks the map fragment for its map asynchronously, and mapReadyCallback is called later. Any
     * exception, such as a missing fragment or a fragment of another type, is printed and
     * swallowed, which leaves map unset and the callback never called.
     */
    static void loadMap(UserActivity activity) {
        try {
            ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(activity.mapReadyCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(UserActivity.class.getSimpleName());

        setContentView(R.layout.activity_user);

        // The extra is required: without it, user is null and the next lines throw.
        user = (User) getIntent().getSerializableExtra("user");

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        collapsingToolbar.setTitle(user.fullname);
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.color_white_100));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.color_white_100));

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        View closeView = toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        closeView.setOnClickListener(new UserCloseClickListener(this));

        backdropImageView = (ImageView) findViewById(R.id.backdropImageView);
        backdropImageView.setOnClickListener(new UserEmptyClickListener(this));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The backdrop is as tall as the screen is wide, which makes it square; on a 1080 px wide
        // display it is 1080 px tall.
        backdropImageView.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(
                CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                displaymetrics.widthPixels));

        // A user with an image gets the high-size URL, centre-cropped to fit, with no placeholder;
        // other users get a sex-based stock avatar from AvatarResources.
        if (user.image != null) {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load("" + user.image.urlHigh)
                    .fit()
                    .centerCrop()
                    .noPlaceholder()
                    .into(backdropImageView);
        } else {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load(AvatarResources.getAvatarForGender(user.sex, 500))
                    .fit()
                    .centerCrop()
                    .into(backdropImageView);
        }

        likeFab = (FloatingActionButton) findViewById(R.id.likeFab);
        likeFab.setOnClickListener(new UserLikeClickListener(this));

        chatFab = (FloatingActionButton) findViewById(R.id.chatFab);
        chatFab.setOnClickListener(new UserChatClickListener(this));

        statusCardView = (CardView) findViewById(R.id.statusCardView);
        statusTextView = (TextView) findViewById(R.id.statusTextView);

        descriptionCardView = (CardView) findViewById(R.id.descriptionCardView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);

        infoCardView = (CardView) findViewById(R.id.infoCardView);
        fullnameTextView = (TextView) findViewById(R.id.fullnameTextView);
        fullnameTextView.setText(user.fullname);

        sexTextView = (TextView) findViewById(R.id.sexTextView);

        // Switching on a null enum throws NullPointerException, so user.sex must be set; any value
        // other than MALE or FEMALE shows the unknown text in white.
        switch (user.sex) {
            case MALE: {
                sexTextView.setText(getString(R.string.preference_sex_male));
                sexTextView.setTextColor(getResources().getColor(R.color.color_male));
                break;
            }
            case FEMALE: {
                sexTextView.setText(getString(R.string.preference_sex_female));
                sexTextView.setTextColor(getResources().getColor(R.color.color_female));
                break;
            }
            default: {
                sexTextView.setText(getString(R.string.preference_sex_unknown));
                sexTextView.setTextColor(getResources().getColor(R.color.color_white_100));
                break;
            }
        }

        ageTextView = (TextView) findViewById(R.id.ageTextView);

        int age = TimeUtils.getAgeYears(TimeUtils.parseDateOnly(user.bornDate));

        // Only a positive age is printed; 0 or less shows the unknown-age text.
        if (age > 0) {
            ageTextView.setText(String.valueOf(age));
        } else {
            ageTextView.setText(getString(R.string.user_info_age_unknown));
        }

        ageButton = findViewById(R.id.ageButton);
        ageButton.setOnClickListener(new UserToggleClickListener(this));

        mapCardView = (CardView) findViewById(R.id.mapCardView);

        Log.d(TAG, "apiGetUserInfo");
        // These five views are hidden before UserLoadTask starts on its new thread.
        likeFab.setVisibility(View.GONE);
        chatFab.setVisibility(View.GONE);
        statusCardView.setVisibility(View.GONE);
        mapCardView.setVisibility(View.GONE);
        descriptionCardView.setVisibility(View.GONE);

        new Thread(new UserLoadTask(this)).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_user, optionsMenu);

        // Reads the session profile, so a signed-in user is needed here as well.
        UserType type = ApiClient.getInstance().getSessionManager().getProfile().type;

        // Compares numeric values, so MODERATOR and any type with a higher value see the admin
        // item; for other types it keeps the visibility set in the menu resource.
        if (type.getValue() >= UserType.MODERATOR.getValue()) {
            optionsMenu.findItem(R.id.action_admin).setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for any item not handled here, so the framework can pass it on.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.action_complaint: {
                ComplaintDialog dialog = new ComplaintDialog(this);
                // ComplaintListener receives the dialog's result, and the dialog is built with the
                // user's full name.
                dialog.setCallback(new ComplaintListener(this));
                dialog.create(user.fullname);

                break;
            }
            // A default label placed among the cases does not change matching in Java; it is taken
            // only when no case matches.
            default: {
                result = false;
                break;
            }
            // Each moderator action follows the same steps: it takes the user id, shows a progress
            // dialog that cannot be cancelled, and hands both to its own task on a new thread.
            case R.id.action_admin_block_user: {
                final long userId = user.id;
                final String dialogMessage = getString(R.string.wait);

                Log.d(TAG, "apiAdminBlockUser");
                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(dialogMessage);
                progress.setCancelable(false);
                progress.show();

                new Thread(new UserBlockTask(this, userId, progress)).start();

                break;
            }
            case R.id.action_admin_delete_user: {
                final long userId = user.id;
                final String dialogMessage = getString(R.string.wait);

                Log.d(TAG, "apiAdminDeleteUser");
                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(dialogMessage);
                progress.setCancelable(false);
                progress.show();

                new Thread(new UserDeleteTask(this, userId, progress)).start();

                break;
            }
            case R.id.action_admin_delete_offer: {
                // This case also passes user.id; UserDeleteOfferTask receives the user's id, not
                // an offer id.
                final long userId = user.id;
                final String dialogMessage = getString(R.string.wait);

                Log.d(TAG, "apiAdminDeleteUserOffer");
                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(dialogMessage);
                progress.setCancelable(false);
                progress.show();

                new Thread(new UserDeleteOfferTask(this, userId, progress)).start();

                break;
            }
            case R.id.action_admin_delete_image: {
                final long userId = user.id;
                final String dialogMessage = getString(R.string.wait);

                Log.d(TAG, "apiAdminDeleteUserImage");
                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(dialogMessage);
                progress.setCancelable(false);
                progress.show();

                new Thread(new UserDeleteImageTask(this, userId, progress)).start();

                break;
            }
        }

        return result;
    }
}
