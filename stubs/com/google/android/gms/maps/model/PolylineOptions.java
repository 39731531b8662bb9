// Stand-in for Google Play services Maps' com.google.android.gms.maps.model.PolylineOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    /** With nothing drawn, the colour changes nothing. */
    public PolylineOptions color(int color) {
        return this;
    }

    /**
     * Called with no argument by the app (its argument was lost in decompiling), so which option it
     * set is unknown; nothing here depends on it.
     */
    public PolylineOptions b() {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
