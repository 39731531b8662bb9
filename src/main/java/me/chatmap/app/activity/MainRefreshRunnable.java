package me.chatmap.app.activity;

/**
 * Runs on the UI thread and asks the activity to reload all offers.
 */
final class MainRefreshRunnable implements Runnable {
    private final MainRefreshTimerTask task;

    MainRefreshRunnable(MainRefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.loadAllOffers();
    }
}
