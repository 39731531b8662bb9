package me.chatmap.app.ui.map;

import com.d.a.m;

final class MarkerImageCallback implements m {
    com.google.android.gms.maps.model.e marker;
    final OfferInfoWindow infoWindow;

    MarkerImageCallback(OfferInfoWindow infoWindow, com.google.android.gms.maps.model.e marker) {
        this.infoWindow = infoWindow;
        this.marker = null;
        this.marker = marker;
    }

    // Re-shows the open info window so the loaded image appears.
    @Override
    public final void a() {
        // With a null marker the callback does nothing.
        if (this.marker != null && this.marker.g()) {
            this.marker.f();
            this.marker.e();
        }
    }
}
