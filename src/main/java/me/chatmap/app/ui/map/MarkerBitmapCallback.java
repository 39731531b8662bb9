/*
 * Receives an avatar bitmap that Picasso loaded for one map marker and sets it as the marker's
 * icon. On success or failure it drops itself from the renderer's renderedMarkers set, which holds
 * it until the load ends.
 */
package me.chatmap.app.ui.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class MarkerBitmapCallback implements Target {
    final OfferClusterRenderer renderer;
    private Marker marker;

    public MarkerBitmapCallback(OfferClusterRenderer offerClusterRenderer, Marker marker) {
        this.renderer = offerClusterRenderer;
        this.marker = marker;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        try {
            // On failure the marker keeps the coloured circle it was created with.
            this.renderer.renderedMarkers.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
            // The icon is set before the callback is removed, so if setIcon throws, the exception
            // is printed and the callback stays in the set.
            this.marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            this.renderer.renderedMarkers.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
