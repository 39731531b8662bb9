/*
 * Serializable snapshot of a map CameraPosition that keeps only the target's latitude and
 * longitude and the zoom. Bearing and tilt are not copied, so a restored position loses them.
 */
package me.chatmap.app.storage.files.model;

import com.google.android.gms.maps.model.CameraPosition;

import java.io.Serializable;

public final class StoredCameraPosition implements Serializable {
    public final double latitude;
    public final double longitude;
    public final float zoom;

    public StoredCameraPosition(CameraPosition cameraPosition) {
        this.latitude = cameraPosition.target.latitude;
        this.longitude = cameraPosition.target.longitude;
        this.zoom = cameraPosition.zoom;
    }
}
