package me.chatmap.app.ui.callback;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import me.chatmap.app.model.Offer;
import me.chatmap.app.ui.map.OfferInfoWindow;

final class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
    final MapFragment fragment;

    MarkerInfoAdapter(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * marker.getSnippet() is parsed as a long and looked up with findOffer. Any exception, including a
     * non-numeric value, makes this return null.
     */
    @Override
    public final View getInfoContents(Marker marker) {
        View view = null;
        try {
            Offer offer = fragment.clusterManager.findOffer(Long.valueOf(marker.getSnippet()).longValue());
            view = (new OfferInfoWindow(fragment.getActivity(), marker)).createInfoView(offer);
        } catch (Exception e) {
            // ignore
        }
        return view;
    }
}
