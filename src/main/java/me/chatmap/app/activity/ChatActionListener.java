package me.chatmap.app.activity;

import me.chatmap.app.ui.chat.ChatActionCallback;

/**
 * Receives chat action callbacks on behalf of the given activity.
 */
final class ChatActionListener implements ChatActionCallback {
    final ChatActivity activity;

    ChatActionListener(ChatActivity activity) {
        this.activity = activity;
    }
}
