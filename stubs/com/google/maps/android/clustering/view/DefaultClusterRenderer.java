// Stand-in for the maps utilities' com.google.maps.android.clustering.view.DefaultClusterRenderer: one map marker per cluster or per item, made through the hooks a subclass overrides; no animation.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer {
    private final GoogleMap map;
    private Map<ClusterItem, Marker> itemMarkers = new HashMap<>();
    private Map<Set<ClusterItem>, Marker> clusterMarkers = new HashMap<>();
    private final Map<Marker, ClusterItem> markerItems = new HashMap<>();
    private final Map<Marker, Cluster> markerClusters = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
    }

    protected void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(ClusterItem clusterItem, Marker marker) {
    }

    protected boolean shouldRenderAsCluster(Cluster cluster) {
        return cluster.getSize() > 4;
    }

    /** The marker of an item shown on its own, or null. */
    public Marker getMarker(ClusterItem item) {
        return itemMarkers.get(item);
    }

    public ClusterItem getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }

    public Cluster getCluster(Marker marker) {
        return markerClusters.get(marker);
    }

    /**
     * Shows the clusters: a marker for each cluster to be shown as one, else a marker for each of
     * its items. Markers of items and of clusters (by their items) already shown are kept; the
     * others are removed.
     */
    public void onClustersChanged(Set<? extends Cluster> clusters) {
        Map<ClusterItem, Marker> newItemMarkers = new HashMap<>();
        Map<Set<ClusterItem>, Marker> newClusterMarkers = new HashMap<>();
        markerClusters.clear();
        for (Cluster cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                Set<ClusterItem> key = new HashSet<>(cluster.getItems());
                Marker marker = clusterMarkers.remove(key);
                if (marker == null) {
                    MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                    onBeforeClusterRendered(cluster, options);
                    marker = map.addMarker(options);
                }
                newClusterMarkers.put(key, marker);
                markerClusters.put(marker, cluster);
                continue;
            }
            for (ClusterItem item : cluster.getItems()) {
                Marker marker = itemMarkers.remove(item);
                if (marker == null) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    marker = map.addMarker(options);
                    markerItems.put(marker, item);
                    onClusterItemRendered(item, marker);
                }
                newItemMarkers.put(item, marker);
            }
        }
        for (Marker marker : itemMarkers.values()) {
            markerItems.remove(marker);
            marker.remove();
        }
        for (Marker marker : clusterMarkers.values()) {
            marker.remove();
        }
        itemMarkers = newItemMarkers;
        clusterMarkers = newClusterMarkers;
    }
}
