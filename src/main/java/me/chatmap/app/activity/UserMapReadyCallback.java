package me.chatmap.app.activity;

import android.widget.ImageButton;

import com.google.android.gms.maps.a_2;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c;
import com.google.android.gms.maps.t;
import com.google.android.gms.maps.model.d;
import com.google.android.gms.maps.model.e;

import me.chatmap.app.R;

/**
 * Map-ready callback for UserActivity. It keeps the map, wires the zoom buttons and draws a route
 * between the shown and own markers.
 */
final class UserMapReadyCallback implements t {
    final UserActivity activity;
    
    UserMapReadyCallback(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void a(c googleMap) {
        // Stored first, because the zoom listeners read activity.map on every click.
        activity.map = googleMap;
        activity.map.c().c();
        
        // zoom in button
        ImageButton zoomInImageButton = (ImageButton) activity.findViewById(R.id.zoomInImageButton);
        zoomInImageButton.setOnClickListener(new ZoomInClickListener(this));
        
        // zoom out button
        ImageButton zoomOutImageButton = (ImageButton) activity
                .findViewById(R.id.zoomOutImageButton);
        zoomOutImageButton.setOnClickListener(new ZoomOutClickListener(this));
        
        activity.map.c().a();
        activity.map.c().b();
        activity.map.c().d();
        
        // marker of the shown user
        e userMarker = UserActivity.getUserMarker(activity);
        
        // marker of the own user
        e ownMarker = UserActivity.getOwnMarker(activity);
        
        // bounds for marker
        d latLngBounds = new d();
        // Each marker is added to the bounds only when it exists.
        if (userMarker != null) latLngBounds.a(userMarker.c());
        if (ownMarker != null) latLngBounds.a(ownMarker.c());
        
        // The update is built from the bounds of whichever markers exist; the route below needs
        // both markers.
        final a_2 update = b_2.a(latLngBounds.a());
        activity.map.a(update);
        
        // draw route
        if (userMarker != null && ownMarker != null)
            UserActivity.drawRouteBetween(activity, userMarker, ownMarker);
    }
}
