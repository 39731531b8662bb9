/*
 * Zoom-in button handler that animates the camera one level in; it reads fragment.map, so the map
 * must be ready.
 */
package me.chatmap.app.ui.callback;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

final class ZoomInClickListener implements View.OnClickListener {
    final MapFragment fragment;

    ZoomInClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.map.animateCamera(CameraUpdateFactory.zoomIn());
    }
}
