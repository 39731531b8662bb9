/*
 * UI-thread step that ToSelfLoadTask posts after the next page arrives. It stops the refresh
 * indicator and appends the page behind the items already shown.
 */
package me.chatmap.app.ui.likes;

import java.util.ArrayList;

final class ToSelfAppendItemsRunnable implements Runnable {
    final ArrayList items;
    final ToSelfLoadTask loadTask;

    ToSelfAppendItemsRunnable(ToSelfLoadTask loadTask, ArrayList items) {
        this.loadTask = loadTask;
        this.items = items;
    }

    @Override
    public final void run() {
        this.loadTask.fragment.setRefreshing(false);
        this.loadTask.fragment.addItems(this.items);
    }
}
