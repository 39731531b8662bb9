package me.chatmap.app.ui.map;

import android.graphics.Bitmap;

import com.d.a.bk;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

final class MarkerBitmapCallback implements bk {
    final OfferClusterRenderer renderer;
    private Marker marker;

    public MarkerBitmapCallback(OfferClusterRenderer offerClusterRenderer, Marker marker) {
        this.renderer = offerClusterRenderer;
        this.marker = marker;
    }

    /**
     * Failure only drops the reference, so the marker keeps its circle icon.
     */
    @Override
    public final void a() {
        try {
            this.renderer.renderedMarkers.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(Bitmap bitmap) {
        // The icon is set before removal. If setting it throws, this callback stays in
        // renderedMarkers.
        try {
            this.marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            this.renderer.renderedMarkers.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
