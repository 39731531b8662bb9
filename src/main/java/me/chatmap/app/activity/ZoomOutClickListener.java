/*
 * Zooms the map out by one level with animation; activity.map is read through the callback, which
 * stored it before attaching this listener.
 */
package me.chatmap.app.activity;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

final class ZoomOutClickListener implements View.OnClickListener {
    final UserMapReadyCallback listener;
    
    ZoomOutClickListener(UserMapReadyCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onClick(View v) {
        listener.activity.map.animateCamera(CameraUpdateFactory.zoomOut());
    }
}
