/*
 * Runs on the UI thread when no location is available, clearing the loading flag and the spinner.
 */
package me.chatmap.app.ui.offers;

final class NearResetTask implements Runnable {
    final NearLoadTask task;

    NearResetTask(NearLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.resetLoading();
        task.fragment.setRefreshing(false);
    }
}
