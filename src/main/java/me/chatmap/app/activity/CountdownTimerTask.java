/*
 * Timer callback that moves each countdown tick onto the UI thread, because CountdownTickRunnable
 * changes views and the activity.
 */
package me.chatmap.app.activity;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final SelfOfferActivity activity;

    CountdownTimerTask(SelfOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new CountdownTickRunnable(this));
    }
}
