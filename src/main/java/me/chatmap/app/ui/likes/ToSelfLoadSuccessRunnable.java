/*
 * UI-thread step that ToSelfLoadTask posts after a full reload. It stops the refresh indicator and
 * replaces the current items with the first page.
 */
package me.chatmap.app.ui.likes;

import java.util.ArrayList;

final class ToSelfLoadSuccessRunnable implements Runnable {
    final ArrayList items;
    final ToSelfLoadTask loadTask;

    ToSelfLoadSuccessRunnable(ToSelfLoadTask loadTask, ArrayList items) {
        this.loadTask = loadTask;
        this.items = items;
    }

    @Override
    public final void run() {
        this.loadTask.fragment.setRefreshing(false);
        // clearItems shows the empty view. addItems hides it again only if the page is non-null
        // and non-empty.
        this.loadTask.fragment.clearItems();
        this.loadTask.fragment.addItems(this.items);
    }
}
