/*
 * One UI-thread tick of the offer countdown, posted by CountdownTimerTask, that lowers the
 * remaining time and then either redraws it or closes the screen.
 */
package me.chatmap.app.activity;

import me.chatmap.app.notify.TimeUtils;

final class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Changes the offer's expireInterval in place. Starting from 2, the first tick shows
        // formatDuration(1) and the next reaches 0 and finishes the activity.
        task.activity.offer.expireInterval = task.activity.offer.expireInterval - 1L;
        if (task.activity.offer.expireInterval > 0L) {
            task.activity.timeView.setText(TimeUtils.formatDuration(task.activity.offer.expireInterval.intValue()));
        } else {
            task.activity.finish();
        }
    }
}
