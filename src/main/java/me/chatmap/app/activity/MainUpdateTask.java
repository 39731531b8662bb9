/*
 * Fetches app version info off the UI thread and posts MainUpdateFound to compare it with the
 * installed version, or MainUpdateError with any exception.
 */
package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.AppInfo;

final class MainUpdateTask implements Runnable {

    final MainActivity activity;

    MainUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AppInfo appInfo = ApiClient.getInstance().getAppInfo();
            activity.runOnUiThread(new MainUpdateFound(this, appInfo));
        } catch (final Exception e) {
            activity.runOnUiThread(new MainUpdateError(this, e));
        }
    }
}
