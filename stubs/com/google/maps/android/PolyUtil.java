// Stand-in for the maps utilities' com.google.maps.android.PolyUtil: point-in-polygon on the sphere.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class PolyUtil {
    /**
     * Whether the point lies inside the closed polygon. Edges run the shorter way round between
     * their ends: along great circles when geodesic, else along rhumb lines (straight on the map).
     * Counts the edges that cross the point's meridian north of the point (even-odd rule).
     */
    public static boolean containsLocation(LatLng point, List<LatLng> polygon, boolean geodesic) {
        boolean inside = false;
        if (polygon.isEmpty()) {
            return false;
        }
        LatLng from = polygon.get(polygon.size() - 1);
        for (LatLng to : polygon) {
            // longitudes in radians relative to the point's meridian
            double x1 = Math.toRadians(wrap(from.longitude - point.longitude));
            double x2 = x1 + Math.toRadians(wrap(to.longitude - from.longitude));
            if ((x1 < 0) != (x2 < 0)) {
                double lat1 = Math.toRadians(from.latitude);
                double lat2 = Math.toRadians(to.latitude);
                double lat = Math.toRadians(point.latitude);
                boolean north;
                if (geodesic) {
                    // tangent of the great circle's latitude where it meets the meridian
                    double tan = (Math.tan(lat1) * Math.sin(x2) - Math.tan(lat2) * Math.sin(x1)) / Math.sin(x2 - x1);
                    north = tan > Math.tan(lat);
                } else {
                    double y = mercator(lat1) + (0 - x1) * (mercator(lat2) - mercator(lat1)) / (x2 - x1);
                    north = y > mercator(lat);
                }
                if (north) {
                    inside = !inside;
                }
            }
            from = to;
        }
        return inside;
    }

    /** Degrees into -180 (inclusive) to 180 (exclusive). */
    private static double wrap(double degrees) {
        return ((degrees + 180) % 360 + 360) % 360 - 180;
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + latitude / 2));
    }
}
