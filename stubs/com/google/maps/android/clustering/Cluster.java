// Stand-in for the maps utilities' com.google.maps.android.clustering.Cluster.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster {
    LatLng getPosition();

    Collection<ClusterItem> getItems();

    int getSize();
}
