/*
 * Delivers a loaded chat history on the UI thread: it stops the refresh indicator, then replaces
 * every shown message with the list's contents.
 */
package me.chatmap.app.activity;

import java.util.ArrayList;
import java.util.Collections;

final class ChatHistoryRunnable implements Runnable {
    private final ArrayList list;
    private final ChatLoadTask owner;

    ChatHistoryRunnable(ChatLoadTask owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        this.owner.activity.setRefreshing(false);
        // Reverses the caller's own list in place, so the loader's order is flipped before
        // display.
        Collections.reverse(this.list);
        this.owner.activity.clearMessages();
        this.owner.activity.appendMessages(this.list);
    }
}
