/*
 * UI-thread step of a chat load that stops the refresh indicator and adds the loaded messages to
 * the top of ChatLoadTask's activity.
 */
package me.chatmap.app.activity;

import java.util.ArrayList;
import java.util.Collections;

final class ReverseMessagesRunnable implements Runnable {
    final ChatLoadTask task;
    final ArrayList messages;

    ReverseMessagesRunnable(ChatLoadTask task, ArrayList messages) {
        this.task = task;
        this.messages = messages;
    }

    @Override
    public final void run() {
        task.activity.setRefreshing(false);
        // Reverses the given list in place before prepending it, so [m3, m2, m1] becomes [m1, m2,
        // m3].
        Collections.reverse(messages);
        task.activity.prependMessages(messages);
    }
}
