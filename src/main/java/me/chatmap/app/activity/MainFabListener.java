/*
 * Reacts to the main floating button. Opening it switches to action mode and closing it switches
 * to default mode, while cancel asks for location permission if it is missing and then starts
 * location updates and the periodic timer.
 */
package me.chatmap.app.activity;

import me.chatmap.app.ui.fab.FabMode;
import me.chatmap.app.ui.callback.ToggleListener;

final class MainFabListener implements ToggleListener {

    final MainActivity activity;

    MainFabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

        // если до сих пор геолокация выключена, то сказать, чтобы включили
        if (!activity.hasLocationPermissions()) {
            activity.requestManifestPermissions();
        }

        // These calls run even when permission is still missing.
        activity.initLocationManager();
        activity.startPeriodicTimer();

    }

    @Override
    public void onResult(boolean open) {
        if (open) {
            activity.fab.setMode(FabMode.ACTIONS);
        } else {
            activity.fab.setMode(FabMode.DEFAULT);
        }
    }
}
