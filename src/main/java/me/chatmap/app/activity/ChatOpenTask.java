/*
 * Background job that creates a chat with a user by sending the first message text. It then posts
 * ChatCreatedHandler with the new chat, or ChatCreateErrorHandler on any exception, to the UI
 * thread.
 */
package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MessageStatus;

final class ChatOpenTask implements Runnable {
    final ChatActivity activity;
    final Long userId;
    final String text;
    /**
     * Together with message, identifies the pending entry already shown in the list; both handlers
     * replace the entry at this index.
     */
    final int index;
    final Message message;

    ChatOpenTask(ChatActivity activity, Long userId, String text, int index, Message message) {
        this.activity = activity;
        this.userId = userId;
        this.text = text;
        this.index = index;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Chat chat = ApiClient.getInstance().createChat(userId, text);

            activity.runOnUiThread(new ChatCreatedHandler(this, chat));
        } catch (Exception e) {
            // The status is set here, before posting, so the error handler only has to redraw the
            // message.
            message.status = MessageStatus.ERROR;

            activity.runOnUiThread(new ChatCreateErrorHandler(this));
        }
    }
}
