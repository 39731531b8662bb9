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
            // Asks again only while permission is still missing.
            activity.tryActivateLocation();
        }

        // Location updates and the timer start after cancel whether or not permission was granted.
        activity.startLocationUpdates();
        activity.startPeriodicTimer();

    }

    @Override
    public void onResult(boolean open) {
        if (open) {
            // open selects ACTIONS mode; closed returns to DEFAULT.
            activity.floatingActionButton.setMode(FabMode.ACTIONS);
        } else {
            activity.floatingActionButton.setMode(FabMode.DEFAULT);
        }
    }
}
