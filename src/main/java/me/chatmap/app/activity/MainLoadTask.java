/*
 * Loads all offers off the UI thread, filtered by the user sex stored in preferences, and posts
 * MainLoadSuccess or MainLoadError.
 */
package me.chatmap.app.activity;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Sex;
import me.chatmap.app.app.PreferenceStore;

/**
 * Загрузить предложения с учётом фильтра
 */
final class MainLoadTask implements Runnable {

    final MainActivity activity;

    MainLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The filter is read on every run, so a change to the stored filter applies from the
            // next load.
            Sex sex = PreferenceStore.getFilterUserSex(activity);
            ArrayList data = ApiClient.getInstance().getAllOffers(sex);
            activity.runOnUiThread(new MainLoadSuccess(this, data));
        } catch (final Exception e) {
            activity.runOnUiThread(new MainLoadError(this, e));
        }
    }
}
