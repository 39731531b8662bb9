/*
 * Wraps one Offer as a clustering item, copying its latitude and longitude into a LatLng once in
 * the constructor. getPosition returns that fixed point, and a null offer or location fails at
 * construction.
 */
package me.chatmap.app.ui.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import me.chatmap.app.model.Offer;

public class OfferClusterItem implements ClusterItem {

    private static final String TAG = OfferClusterItem.class.getName();
    private final Offer offer;
    private final LatLng position;

    public OfferClusterItem(Offer offer) {
        this.offer = offer;
        this.position = new LatLng(this.offer.location.latitude, this.offer.location.longitude);
    }

    @Override
    public final LatLng getPosition() {
        return this.position;
    }

    public final Offer getOffer() {
        return this.offer;
    }

}
