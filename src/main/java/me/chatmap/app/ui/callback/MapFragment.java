/*
 * Shows offers on a Google map with marker clustering and a marker at the user's location.
 * onCreateView inflates the layout and requests the map from the child SupportMapFragment.
 * onMapReady then wires the cluster manager, renderer and listeners, and restores the saved
 * camera. Each camera stop saves the position, tells the ToggleListener whether the camera is near
 * the user, and schedules a CameraIdleTask, which onCameraMoveStarted cancels if movement resumes.
 * The map field is null until onMapReady, so methods using map or clusterManager need the map
 * ready.
 */
package me.chatmap.app.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Timer;

import me.chatmap.app.R;
import me.chatmap.app.activity.UserActivity;
import me.chatmap.app.model.Offer;
import me.chatmap.app.storage.files.AppFileStorage;
import me.chatmap.app.storage.files.model.StoredCameraPosition;
import me.chatmap.app.ui.map.OfferClusterItem;
import me.chatmap.app.ui.map.OfferClusterManager;
import me.chatmap.app.ui.map.OfferClusterRenderer;

public class MapFragment extends Fragment implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnMapClickListener, OnMapReadyCallback, ClusterManager.OnClusterClickListener, ClusterManager.OnClusterInfoWindowClickListener,
        ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterItemInfoWindowClickListener {

    private static final String TAG = MapFragment.class.getName();
    /**
     * Marker last tapped, dimmed to half opacity; it is restored to full opacity on the next item
     * or map tap.
     */
    private Marker selectedMarker;
    GoogleMap map = null;
    public OfferClusterManager clusterManager;
    private OfferClusterRenderer renderer;
    private Marker selfMarker = null;
    /**
     * Gets onResult when the camera enters or leaves the area around lastLocation, and onCancel at
     * the end of onMapReady; it may be null.
     */
    private ToggleListener callback;
    /**
     * Latest non-null location; while it is null, moveToSelf shows the world view and the
     * near-self check is skipped.
     */
    private Location lastLocation = null;
    /**
     * The last state sent through callback, so onResult fires only when the state changes.
     */
    private boolean nearSelf = false;
    /**
     * Camera target and zoom at the previous idle. lastZoom starts at 0, so the first idle at any
     * positive zoom counts as a zoom-in.
     */
    private LatLng lastCameraPosition;
    private float lastZoom = 0f;
    /**
     * A cancelled Timer cannot schedule again, so onCameraIdle creates a new Timer before each
     * schedule.
     */
    private Timer cameraTimer = new Timer();
    /**
     * True while a CameraIdleTask is scheduled. It keeps onCameraIdle from stacking timers until
     * onCameraMoveStarted cancels the pending one.
     */
    private boolean cameraTimerActive = false;
    private View rootView;
    private RelativeLayout buttonsLayout;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private RelativeLayout contentLayout;

    public MapFragment() {
    }

    /**
     * false jumps immediately, as when restoring the saved camera; true runs the animated
     * transition.
     */
    private void animateCamera(LatLng latLng, float zoom, boolean animate) {
        if (animate) {
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } else {
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    @Override
    public final void onCameraIdle() {
        // get camera status
        float zoom = this.map.getCameraPosition().zoom;
        boolean camZoomIn = zoom > this.lastZoom;
        boolean camZoomOut = zoom < this.lastZoom;
        LatLng location = this.map.getCameraPosition().target;
        boolean camMove = !location.equals(this.lastCameraPosition);

        // debug
        Log.d(TAG, "camera: onCameraIdle zoom (" + zoom + ") location (" + location + ") cam_zoom_in ("
                + camZoomIn + ") cam_zoom_out (" + camZoomOut + ") cam_move (" + camMove + ")");

        // store camera values
        this.lastCameraPosition = location;
        this.lastZoom = zoom;

        // save camera position
        AppFileStorage.saveCameraPosition(this.map.getCameraPosition());

        // check for near self location
        if (this.lastLocation != null) {
            // Half-width in degrees of a box around the last location, shrinking as zoom grows:
            // zoom 10 gives 0.001 and zoom 2 gives 0.005. The camera target must fall strictly
            // inside the box on both axes.
            double range = 0.01 / lastZoom;
            if (this.lastCameraPosition.latitude > this.lastLocation.getLatitude() - range
                    && this.lastCameraPosition.latitude < this.lastLocation.getLatitude() + range
                    && this.lastCameraPosition.longitude > this.lastLocation.getLongitude() - range
                    && this.lastCameraPosition.longitude < this.lastLocation.getLongitude() + range) {

                // The callback fires only on entering the box, not on every idle inside it.
                if (!this.nearSelf) {

                    this.nearSelf = true;

                    if (this.callback != null) {
                        this.callback.onResult(true);
                    }
                }
            } else {
                if (this.nearSelf) {
                    // update location status
                    this.nearSelf = false;

                    // call back
                    if (this.callback != null) {
                        this.callback.onResult(false);
                    }
                }
            }
        }
        // refresh items if zoomed in or out
        int delay = 0;

        // Zoom changes wait 400 ms and pure moves 200 ms; a zoom change takes precedence over a
        // move. A stop with no change leaves delay at 0 and schedules nothing.
        if (camZoomIn) {
            delay = 400;
        } else if (camZoomOut) {
            delay = 400;
        } else if (camMove) {
            delay = 200;
        }

        // While a task is pending, nothing new is scheduled, and the pending task keeps its
        // original delay.
        if (delay > 0 && !this.cameraTimerActive) {
            // create new timer
            this.cameraTimer = new Timer();
            this.cameraTimer.schedule(new CameraIdleTask(this), delay);

            // set active to prevent new timers
            this.cameraTimerActive = true;
        }
    }

    /**
     * Cancels the pending task when the camera starts moving again. onCameraIdle schedules a new
     * one after the next stop.
     */
    @Override
    public final void onCameraMoveStarted(int reason) {
        // debug
        Log.d(TAG, "camera: onCameraMoveStarted " + reason);

        // check for active timer
        if (this.cameraTimerActive) {
            // stop timer to prevent item redraw
            this.cameraTimer.cancel();
            this.cameraTimerActive = false;
        }
    }

    /**
     * Null locations are ignored. Otherwise the location is stored even without a map, so
     * moveToSelf and the near check can use it later. The old marker is removed and a new one
     * added, but only when the map is ready.
     */
    public final void updateSelfLocation(Location location) {
        if (location != null) {
            this.lastLocation = location;

            // check for self marker
            if (this.selfMarker != null) {
                this.selfMarker.remove();
            }

            // check for map
            if (this.map == null || this.lastLocation == null) {
                return;
            }

            // The circle_color_red drawable is painted onto a square bitmap of the
            // map_marker_self_size dimension, because the marker icon takes a bitmap.
            int size = (int) this.getResources().getDimension(R.dimen.map_marker_self_size);
            Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Drawable mDrawable = getResources().getDrawable(R.drawable.circle_color_red);
            mDrawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
            mDrawable.draw(canvas);

            this.selfMarker = this.map.addMarker(new MarkerOptions()
                    .position(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp)));
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stored first, since the setup below and every other method read it.
        this.map = googleMap;

        // configure map and ui settings
        this.map.getUiSettings().a();
        this.map.getUiSettings().b();
        this.map.getUiSettings().d();
        this.map.b();
        this.map.e();

        // init clustering
        this.clusterManager = new OfferClusterManager(this.getActivity(), this.map);
        // The renderer needs the manager and is then installed on it, so markers drawn by the
        // manager go through OfferClusterRenderer.
        this.renderer = new OfferClusterRenderer(this.getActivity(), this.map, this.clusterManager);
        this.clusterManager.setRenderer(this.renderer);

        // set listeners
        this.map.setOnMapClickListener(this);
        // Here and in the calls around it, each setter registers one listener type, since this
        // class and the cluster manager implement several of them.
        this.map.setOnCameraMoveStartedListener(this);
        this.map.setOnCameraIdleListener(this);
        // The cluster manager takes the map's marker and info window taps, and routes them to the
        // cluster callbacks this class registers below.
        this.map.setOnMarkerClickListener(this.clusterManager);
        this.map.setOnInfoWindowClickListener(this.clusterManager);
        // Info window contents come from MarkerInfoAdapter, which looks up the offer by the id in
        // the marker snippet.
        this.map.setInfoWindowAdapter(new MarkerInfoAdapter(this));

        this.clusterManager.setOnClusterClickListener(this);
        this.clusterManager.setOnClusterInfoWindowClickListener(this);
        this.clusterManager.setOnClusterItemClickListener(this);
        this.clusterManager.setOnClusterItemInfoWindowClickListener(this);

        // load last saved position
        StoredCameraPosition position = AppFileStorage.getCameraPosition();

        // A saved camera is restored without animation; without one, moveToSelf uses the last
        // location or the world view.
        if (position != null) {
            this.animateCamera(new LatLng(position.latitude, position.longitude), position.zoom, false);
        } else {
            this.moveToSelf(false);
        }

        // notify
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    /**
     * Adds the offers to the cluster manager and redraws for the current viewport; clusterManager
     * exists only after onMapReady.
     */
    public final void showOffers(ArrayList<Offer> offers) {
        this.clusterManager.addItems(offers);
        this.drawOffers();
    }

    public final void setCallback(ToggleListener callback) {
        this.callback = callback;
    }

    /**
     * Converts the display corners, pushed 30 px outward on each side, to map coordinates for
     * queryInBounds, then reclusters.
     */
    final void drawOffers() {
        Log.d(TAG, "drawOffers");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // For example, on a 1080x1920 display the corners are (-30,-30), (1110,-30), (-30,1950)
        // and (1110,1950). The display size is used, not the map view's size.
        LatLng topLeft = this.map.getProjection().fromScreenLocation(new Point(-30, -30));
        LatLng topRight = this.map.getProjection().fromScreenLocation(new Point(size.x + 30, -30));
        LatLng bottomLeft = this.map.getProjection().fromScreenLocation(new Point(-30, size.y + 30));
        LatLng bottomRight = this.map.getProjection().fromScreenLocation(new Point(size.x + 30, size.y + 30));

        this.clusterManager.queryInBounds(topLeft, topRight, bottomRight, bottomLeft);
        this.clusterManager.cluster();
    }

    /**
     * Without a location, shows (0,0) at zoom 1 and a toast. Otherwise it centres on the location
     * at zoom 11.
     */
    public final void moveToSelf(boolean animate) {
        if (this.lastLocation == null) {
            this.animateCamera(new LatLng(0, 0), 1, animate);
            Toast.makeText(getContext(), getString(R.string.location_process), Toast.LENGTH_SHORT).show();
        } else {
            this.animateCamera(new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude()), 11, animate);
        }
    }

    /**
     * Zooms two levels past the current zoom, centred on the cluster. Returning true consumes the
     * tap, so the map skips its default marker handling.
     */
    @Override
    public final boolean onClusterClick(Cluster cluster) {
        // get zoom
        float zoom = this.map.getCameraPosition().zoom;

        // animate to zoomed in
        this.animateCamera(cluster.getPosition(), zoom + 2, true);

        return true;
    }

    /**
     * A tap on a cluster's info window zooms in as a tap on the cluster does.
     */
    @Override
    public final void onClusterInfoWindowClick(Cluster cluster) {
        this.onClusterClick(cluster);
    }

    /**
     * Restores the previous marker's opacity and dims the tapped one to 0.5. Returning false lets
     * the map go on with its default handling, such as showing the info window.
     */
    @Override
    public final boolean onClusterItemClick(ClusterItem clusterItem) {
        OfferClusterItem item = (OfferClusterItem) clusterItem;

        // check for already selected
        if (this.selectedMarker != null) {
            this.selectedMarker.setAlpha(1.0f);
        }

        // select marker
        this.selectedMarker = this.renderer.getMarker(item);
        this.selectedMarker.setAlpha(0.5f);
        return false;
    }

    /**
     * A tap on the bare map restores the selected marker's opacity; selectedMarker itself stays
     * set.
     */
    @Override
    public final void onMapClick(LatLng point) {
        // check for already selected
        if (this.selectedMarker != null) {
            this.selectedMarker.setAlpha(1.0f);
        }
    }

    /**
     * Opens UserActivity with the offer's user as the "user" extra.
     */
    @Override
    public final void onClusterItemInfoWindowClick(ClusterItem clusterItem) {
        OfferClusterItem item = (OfferClusterItem) clusterItem;

        // open user activity
        Intent intent = new Intent(getActivity(), UserActivity.class);
        intent.putExtra("user", item.getOffer().user);
        startActivity(intent);
    }

    public final void refreshClusters() {
        this.clusterManager.f();
        this.clusterManager.cluster();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view kept from an earlier call is detached from its old parent, so it can be returned
        // again if inflation below fails.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();

            if (parent != null)
                parent.removeView(this.rootView);
        }

        // On InflateException the fields keep their earlier values and the earlier rootView is
        // returned.
        try {
            this.rootView = inflater.inflate(R.layout.fragment_map, container, false);

            this.buttonsLayout = (RelativeLayout) this.rootView.findViewById(R.id.buttons);

            this.zoomInButton = (ImageButton) this.rootView.findViewById(R.id.zoomInImageButton);
            this.zoomInButton.setOnClickListener(new ZoomInClickListener(this));

            this.zoomOutButton = (ImageButton) this.rootView.findViewById(R.id.zoomOutImageButton);
            this.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

            this.contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.content);

            // get map & load map async
            ((SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        } catch (InflateException e) {
            /* map is already there, just return view as it is */
        }

        return rootView;
    }
}
