/*
 * Uploads one location fix to the server as online status off the UI thread, then posts
 * LocationUploadSuccess or LocationUploadError. The location is kept as a field so the success
 * step can place the same fix on the map.
 */
package me.chatmap.app.activity;

import android.location.Location;

import me.chatmap.app.user.ApiClient;

/**
 * Создать задачу, которая будет отправлять на сервер координаты
 */
final class LocationUploadTask implements Runnable {

    final MainActivity activity;

    final Location location;

    LocationUploadTask(MainActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        try {
            // Sends the latitude, longitude, altitude and accuracy of the fix.
            ApiClient.getInstance().setOnline(
                    location.getLatitude(), location.getLongitude(),
                    location.getAltitude(), location.getAccuracy()
            );
            activity.runOnUiThread(new LocationUploadSuccess(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new LocationUploadError(this, e));
        }
    }
}
