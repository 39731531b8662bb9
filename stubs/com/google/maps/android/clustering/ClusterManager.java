// Stand-in for the maps utilities' com.google.maps.android.clustering.ClusterManager: keeps the items, groups them by distance on screen at the camera's zoom, and has the renderer put the groups on the map.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener {
        boolean onClusterClick(Cluster cluster);
    }

    public interface OnClusterInfoWindowClickListener {
        void onClusterInfoWindowClick(Cluster cluster);
    }

    public interface OnClusterItemClickListener {
        boolean onClusterItemClick(ClusterItem item);
    }

    public interface OnClusterItemInfoWindowClickListener {
        void onClusterItemInfoWindowClick(ClusterItem item);
    }

    /** Items within this many pixels of a 256 px world at the camera's zoom form one cluster. */
    private static final int MAX_DISTANCE_AT_ZOOM = 100;

    private final GoogleMap map;
    private final List<ClusterItem> items = new ArrayList<>();
    private DefaultClusterRenderer renderer;
    private OnClusterClickListener clusterClickListener;
    private OnClusterInfoWindowClickListener clusterInfoWindowClickListener;
    private OnClusterItemClickListener itemClickListener;
    private OnClusterItemInfoWindowClickListener itemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void setRenderer(DefaultClusterRenderer renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener listener) {
        this.clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener listener) {
        this.clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener listener) {
        this.itemInfoWindowClickListener = listener;
    }

    public void addItems(Collection<? extends ClusterItem> items) {
        this.items.addAll(items);
    }

    /** The markers stay until the next cluster(). */
    public void clearItems() {
        items.clear();
    }

    /**
     * Each item not yet grouped, in the order added, starts a cluster at its position that takes
     * every ungrouped item within half the cluster distance on either axis; the renderer then
     * shows the clusters.
     */
    public void cluster() {
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, (int) map.getCameraPosition().zoom) / 256;
        Set<Cluster> clusters = new LinkedHashSet<>();
        List<ClusterItem> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            LatLng center = left.get(0).getPosition();
            StaticCluster cluster = new StaticCluster(center);
            for (Iterator<ClusterItem> it = left.iterator(); it.hasNext(); ) {
                ClusterItem item = it.next();
                LatLng position = item.getPosition();
                if (Math.abs(x(position) - x(center)) <= span / 2 && Math.abs(y(position) - y(center)) <= span / 2) {
                    cluster.items.add(item);
                    it.remove();
                }
            }
            clusters.add(cluster);
        }
        renderer.onClustersChanged(clusters);
    }

    /**
     * Called with no argument by the app's refreshClusters (nothing calls that), so what it did is
     * unknown; it does nothing here.
     */
    public void f() {
    }

    /** A tap on a marker of this manager goes to the cluster or item click listener. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        ClusterItem item = renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Cluster cluster = renderer.getCluster(marker);
        ClusterItem item = renderer.getClusterItem(marker);
        if (cluster != null && clusterInfoWindowClickListener != null) {
            clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
        } else if (item != null && itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    private static double x(LatLng position) {
        return position.longitude / 360 + 0.5;
    }

    private static double y(LatLng position) {
        double sin = Math.sin(Math.toRadians(position.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static final class StaticCluster implements Cluster {
        private final LatLng position;
        private final List<ClusterItem> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<ClusterItem> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
