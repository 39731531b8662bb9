/*
 * Sets up the user screen's map once it is ready: the map is stored in the activity, the zoom
 * buttons are wired, markers for the shown user and the own user are added, and the camera is
 * fitted to them. A distance marker follows only when both markers exist.
 */
package me.chatmap.app.activity;

import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import me.chatmap.app.R;

final class UserMapReadyCallback implements OnMapReadyCallback {
    final UserActivity activity;
    
    UserMapReadyCallback(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Must be stored before the zoom listeners are attached, since they read activity.map on
        // each click.
        activity.map = googleMap;
        activity.map.getUiSettings().c();
        
        // zoom in button
        ImageButton zoomInImageButton = (ImageButton) activity.findViewById(R.id.zoomInImageButton);
        zoomInImageButton.setOnClickListener(new ZoomInClickListener(this));
        
        // zoom out button
        ImageButton zoomOutImageButton = (ImageButton) activity
                .findViewById(R.id.zoomOutImageButton);
        zoomOutImageButton.setOnClickListener(new ZoomOutClickListener(this));
        
        activity.map.getUiSettings().a();
        activity.map.getUiSettings().b();
        activity.map.getUiSettings().d();
        
        // marker of the shown user
        Marker userMarker = UserActivity.addUserMarker(activity);
        
        // marker of the own user
        Marker ownMarker = UserActivity.addSelfMarker(activity);
        
        // bounds for marker
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        // Either marker may be null; build needs at least one included point, and with a single
        // marker the bounds shrink to that position.
        if (userMarker != null) latLngBounds.include(userMarker.getPosition());
        if (ownMarker != null) latLngBounds.include(ownMarker.getPosition());
        
        // The 100 is padding in pixels kept between the markers and the map edges.
        final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 100);
        activity.map.moveCamera(update);
        
        // draw route
        if (userMarker != null && ownMarker != null)
            UserActivity.addDistanceMarker(activity, userMarker, ownMarker);
    }
}
