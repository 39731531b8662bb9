package me.chatmap.app.activity;

import android.view.View;

import com.google.android.gms.maps.b_2;

final class ZoomOutClickListener implements View.OnClickListener {
    final UserMapReadyCallback listener;
    
    ZoomOutClickListener(UserMapReadyCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onClick(View v) {
        // Reads activity.map on each click, so it relies on UserMapReadyCallback having set it.
        listener.activity.map.b(b_2.b());
    }
}
