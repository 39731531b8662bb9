// Stand-in for Google Play services Maps' com.google.android.gms.maps.Projection: screen points to positions around the camera (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    /**
     * The point is in pixels from the map view's top left corner; the camera target is at its
     * centre.
     */
    public LatLng fromScreenLocation(Point point) {
        return latLng(x(camera.target.longitude) + (point.x - width / 2.0) / worldSize,
                y(camera.target.latitude) + (point.y - height / 2.0) / worldSize);
    }

    /** Longitude to a world x from 0 (180 W) to 1 (180 E). */
    static double x(double longitude) {
        return longitude / 360 + 0.5;
    }

    /** Latitude to a world y from 0 (north) to 1 (south). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2),
                (x - 0.5) * 360);
    }
}
