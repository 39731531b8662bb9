package me.chatmap.app.ui.callback;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
    final MapFragment fragment;

    ZoomInClickListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Assumes the map is ready; map stays null until then.
     */
    @Override
    public final void onClick(View view) {
        fragment.map.b(com.google.android.gms.maps.b_2.a());
    }
}
