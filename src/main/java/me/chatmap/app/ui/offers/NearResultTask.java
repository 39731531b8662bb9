/*
 * Replaces the nearby grid's items with a fetched result on the UI thread; clearItems runs first,
 * so a reload never appends to older offers.
 */
package me.chatmap.app.ui.offers;

import java.util.ArrayList;

final class NearResultTask implements Runnable {
    final NearLoadTask task;
    final ArrayList offers;

    NearResultTask(NearLoadTask task, ArrayList offers) {
        this.task = task;
        this.offers = offers;
    }

    @Override
    public final void run() {
        task.fragment.setRefreshing(false);
        task.fragment.clearItems();
        task.fragment.addItems(offers);
    }
}
