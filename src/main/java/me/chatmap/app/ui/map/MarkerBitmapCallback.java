package me.chatmap.app.ui.map;

import android.graphics.Bitmap;

import com.d.a.bk;

final class MarkerBitmapCallback implements bk {
    final OfferClusterRenderer renderer;
    private com.google.android.gms.maps.model.e marker;

    public MarkerBitmapCallback(OfferClusterRenderer offerClusterRenderer, com.google.android.gms.maps.model.e marker) {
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
            this.marker.a(com.google.android.gms.maps.model.b_2.a(bitmap));
            this.renderer.renderedMarkers.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
