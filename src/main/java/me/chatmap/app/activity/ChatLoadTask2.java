package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MessageStatus;

/**
 * Runs off the UI thread to create the chat for the first message, then hands the result to the UI
 * thread.
 */
final class ChatLoadTask2 implements Runnable {
    final ChatActivity activity;
    final Long fromUserId;
    final String toUserId;
    final int page;
    final Message message;

    ChatLoadTask2(ChatActivity activity, Long fromUserId, String toUserId, int page, Message message) {
        this.activity = activity;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Chat chat = ApiClient.getInstance().createChat(fromUserId, toUserId);

            activity.runOnUiThread(new ChatCreatedHandler(this, chat));
        } catch (Exception e) {
            // Set before posting, so the error handler redraws the message in its error state.
            message.status = MessageStatus.ERROR;

            activity.runOnUiThread(new ChatCreateErrorHandler(this));
        }
    }
}
