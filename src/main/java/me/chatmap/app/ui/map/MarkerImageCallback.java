/*
 * Picasso completion callback that OfferInfoWindow creates for each image load. It keeps the
 * marker whose window shows that image, and it does nothing on failure or once the window has
 * closed.
 */
package me.chatmap.app.ui.map;

import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;

final class MarkerImageCallback extends Callback.EmptyCallback {
    Marker marker;
    final OfferInfoWindow infoWindow;

    MarkerImageCallback(OfferInfoWindow infoWindow, Marker marker) {
        this.infoWindow = infoWindow;
        this.marker = marker;
    }

    // Re-shows the open info window so the loaded image appears.
    @Override
    public final void onSuccess() {
        if (this.marker != null && this.marker.isInfoWindowShown()) {
            this.marker.hideInfoWindow();
            this.marker.showInfoWindow();
        }
    }
}
