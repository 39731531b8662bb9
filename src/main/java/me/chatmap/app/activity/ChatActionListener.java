/*
 * MessageListener implementation for ChatActivity that keeps the activity reference and declares
 * no methods of its own.
 */
package me.chatmap.app.activity;

import me.chatmap.app.ui.adapter.MessageListener;

final class ChatActionListener implements MessageListener {
    final ChatActivity activity;

    ChatActionListener(ChatActivity activity) {
        this.activity = activity;
    }
}
