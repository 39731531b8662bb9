/*
 * Timer task that posts a reload of all offers to the main activity's UI thread, because Timer
 * ticks run off the main thread.
 */
package me.chatmap.app.activity;

import java.util.TimerTask;

final class MainRefreshTimerTask extends TimerTask {

    final MainActivity activity;

    MainRefreshTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new MainRefreshRunnable(this));
    }
}
