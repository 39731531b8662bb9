// Stand-in for Google Play services Maps' com.google.android.gms.maps.CameraUpdate: a camera change that the map applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this update, for a map view of the given size in pixels. Bounds are fitted
     * within the view less the padding on each side (at least one pixel).
     */
    CameraPosition apply(CameraPosition camera, int width, int height, float density) {
        if (bounds != null) {
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            double scale = Math.min(Math.max(1, width - 2 * padding) / (east - west), Math.max(1, height - 2 * padding) / (south - north));
            return new CameraPosition(Projection.latLng((west + east) / 2, (north + south) / 2),
                    (float) (Math.log(scale / (256 * density)) / Math.log(2)));
        }
        if (target != null) {
            return new CameraPosition(target, zoom);
        }
        return new CameraPosition(camera.target, camera.zoom + zoomBy);
    }
}
