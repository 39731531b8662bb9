/*
 * Receives location updates for the main screen. Each non-null fix is stored application-wide and
 * moves the user's own marker on the map. Each fix that arrives while the location is neither
 * fixed nor already sent starts an online upload through addSelfOnline. A disabled provider is
 * only logged.
 */
package me.chatmap.app.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import me.chatmap.app.app.MainApplication;

/**
 * Слушатель изменения местоположения
 */
final class MainLocationListener implements LocationListener {

    final MainActivity activity;

    MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {

        if (location != null) {

            Log.d(MainActivity.logTag, "onLocationChanged: " + location.toString());

            // запомнить положение в приложении
            MainApplication.getInstance().setLocation(location);

            activity.mapFragment.updateSelfLocation(location);

            // Both flags must be false; once either is set, later fixes only update the stored
            // location and the map.
            if (!activity.locationFixed && !activity.selfOnlineSent) {
                activity.addSelfOnline(location);
            }

        }

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(MainActivity.logTag, "onProviderEnabled: " + provider);
        // A newly enabled provider dismisses the snackbar on screen, the location-off warning.
        // Disabling a provider only logs.
        activity.snackbars.dismissCurrent();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(MainActivity.logTag, " onProviderDisabled: " + provider);
    }

}
