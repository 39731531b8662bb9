/*
 * Keeps every known offer in a map keyed by offer id and decides which of them the clustering
 * library draws. addItems(ArrayList) only fills that map. queryInBounds clears the library's items
 * and hands back only those inside a four-corner region, and resetItems empties both, so offers
 * must be added before a query shows them.
 */
package me.chatmap.app.ui.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.chatmap.app.model.Offer;

public class OfferClusterManager extends ClusterManager {

    private static final String TAG = OfferClusterManager.class.getName();
    private Map items = new HashMap();

    public OfferClusterManager(Context context, GoogleMap baseMap) {
        super(context, baseMap);
    }

    public final Offer findOffer(long id) {
        OfferClusterItem item = (OfferClusterItem) items.get(id);
        return item == null ? null : item.getOffer();
    }

    public final void queryInBounds(LatLng topLeft, LatLng topRight, LatLng bottomRight, LatLng bottomLeft) {
        clearItems();
        List latLngList = new ArrayList();
        latLngList.add(topLeft);
        latLngList.add(topRight);
        latLngList.add(bottomRight);
        latLngList.add(bottomLeft);

        // Keep only the items whose position lies within the four given points.
        ArrayList list = new ArrayList();
        Iterator iterator = items.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            OfferClusterItem item = (OfferClusterItem) entry.getValue();
            if (PolyUtil.containsLocation(item.getPosition(), latLngList, false)) {
                list.add(item);
            }
        }

        // The cast selects the inherited ClusterManager.addItems(Collection), not the local
        // addItems(ArrayList), so the filtered items go to the clustering library rather than back
        // into the map.
        addItems((Collection) list);
    }

    public final void addItems(ArrayList offers) {
        Iterator iterator = offers.iterator();
        while (iterator.hasNext()) {
            Offer offer = (Offer) iterator.next();
            // A later offer with the same id replaces the earlier one, so the map holds one item
            // per id.
            items.put(offer.id, new OfferClusterItem(offer));
        }
    }

    public final void resetItems() {
        items.clear();
        clearItems();
    }
}
