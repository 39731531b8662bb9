package me.chatmap.app.ui.offers;

import java.util.ArrayList;

/**
 * Replaces the list with a fresh result, not an append.
 */
final class NewResultTask implements Runnable {
    final NewLoadTask task;
    final ArrayList users;

    NewResultTask(NewLoadTask task, ArrayList users) {
        this.task = task;
        this.users = users;
    }

    @Override
    public final void run() {
        task.fragment.setRefreshing(false);
        // The list is cleared first, so a null or empty result leaves the empty view showing.
        task.fragment.clearItems();
        task.fragment.addItems(users);
    }
}
