package me.chatmap.app.activity;

import android.graphics.Bitmap;

import com.d.a.bk;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

final class OfferLocationImageCallback implements bk {
    private final OfferLocationActivity activity;
    private final Marker marker;

    OfferLocationImageCallback(OfferLocationActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public final void a(Bitmap bitmap) {
        this.marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    @Override
    public final void a() {
        return;
    }
}
