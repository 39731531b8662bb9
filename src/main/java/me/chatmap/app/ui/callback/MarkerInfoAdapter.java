package me.chatmap.app.ui.callback;

import android.view.View;

import me.chatmap.app.model.Offer;
import me.chatmap.app.ui.map.OfferInfoWindow;

final class MarkerInfoAdapter implements com.google.android.gms.maps.j {
    final MapFragment fragment;

    MarkerInfoAdapter(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public final View a(com.google.android.gms.maps.model.e marker) {
        return null;
    }

    /**
     * marker.d() is parsed as a long and looked up with findOffer. Any exception, including a
     * non-numeric value, makes this return null.
     */
    @Override
    public final View b(com.google.android.gms.maps.model.e marker) {
        View view = null;
        try {
            Offer offer = fragment.clusterManager.findOffer(Long.valueOf(marker.d()).longValue());
            view = (new OfferInfoWindow(fragment.getActivity(), marker)).createInfoView(offer);
        } catch (Exception e) {
            // ignore
        }
        return view;
    }
}
