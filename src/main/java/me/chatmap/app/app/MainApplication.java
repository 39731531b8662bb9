/*
 * Process-wide application object. On start it stores itself as a static singleton and initializes
 * ApiClient, ChatDatabase and Analytics, in that order. It also holds the latest known location
 * for other threads to read and applies the user's chosen language to the app's resources.
 */
package me.chatmap.app.app;

import android.app.Application;
import android.content.res.Configuration;
import android.location.Location;

import java.util.Locale;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.user.ApiClient;

public class MainApplication extends Application {

    private static MainApplication instance;
    /**
     * Volatile so a location set on one thread is seen by readers on others; null until
     * setLocation is called.
     */
    private volatile Location location = null;

    public static synchronized MainApplication getInstance() {
        return instance;
    }

    public final void setLocation(final Location location) {
        this.location = location;
    }

    public final void updateLocale() {
        String locale = PreferenceStore.getLanguage(getApplicationContext());
        // The default value from PreferenceStore.getLanguage means no choice was made, so the
        // device's language is used.
        if (locale.equals(getString(R.string.language_default_value))) {
            locale = java.util.Locale.getDefault().getLanguage();
        }
        Locale appLocale = new Locale(locale);
        Configuration config = new Configuration();
        config.locale = appLocale;
        getResources().updateConfiguration(config, null);
    }

    public final Location getLocation() {
        return this.location;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ApiClient.init(this.getApplicationContext());
        ChatDatabase.init(this.getApplicationContext());

        Analytics.init(this, getString(R.string.google_analytics_tracking_id));
    }
}
