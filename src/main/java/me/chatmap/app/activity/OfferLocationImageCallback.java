/*
 * Image-loading target that replaces a map marker's icon with the loaded bitmap once the download
 * finishes. The failure and prepare callbacks do nothing, so the marker keeps whatever icon it
 * already had.
 */
package me.chatmap.app.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class OfferLocationImageCallback implements Target {
    private final OfferLocationActivity activity;
    private final Marker marker;

    OfferLocationImageCallback(OfferLocationActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The bitmap becomes the icon at its loaded size; any resizing has to be done in the load
        // request.
        this.marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        return;
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
