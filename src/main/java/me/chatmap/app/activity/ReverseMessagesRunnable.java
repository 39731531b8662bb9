package me.chatmap.app.activity;

import java.util.ArrayList;
import java.util.Collections;

final class ReverseMessagesRunnable implements Runnable {
    final ChatLoadTask handler;
    final ArrayList messages;

    ReverseMessagesRunnable(ChatLoadTask handler, ArrayList messages) {
        this.handler = handler;
        this.messages = messages;
    }

    @Override
    public final void run() {
        handler.activity.setRefreshing(false);
        // Reverses the caller's list in place, after loading state is cleared and before
        // prepending.
        Collections.reverse(messages);
        handler.activity.prependMessages(messages);
    }
}
