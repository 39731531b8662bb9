package me.chatmap.app.analytics;

import android.app.Application;
import android.util.Log;

/**
 * The app's facade for its analytics service, which can't be had here: it keeps the tracking id
 * from init and logs each screen and event.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    private final String trackingId;

    private Analytics(String trackingId) {
        this.trackingId = trackingId;
    }

    public static synchronized void init(Application application, String trackingId) {
        instance = new Analytics(trackingId);
    }

    public static synchronized Analytics getInstance() {
        return instance;
    }

    public void trackScreen(String screen) {
        Log.i(TAG, trackingId + " screen: " + screen);
    }

    public void trackEvent(String category, String action) {
        Log.i(TAG, trackingId + " event: " + category + "/" + action);
    }
}
