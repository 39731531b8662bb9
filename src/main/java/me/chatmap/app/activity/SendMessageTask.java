package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MessageStatus;

/**
 * Runs off the UI thread to send a message in an existing chat, then hands the result to the UI
 * thread.
 */
final class SendMessageTask implements Runnable {
    final ChatActivity activity;
    final Long fromUserId;
    final String toUserId;
    final int page;
    final Message message;

    SendMessageTask(ChatActivity activity, Long fromUserId, String toUserId, int page, Message message) {
        this.activity = activity;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Message sentMessage = ApiClient.getInstance().sendMessage(fromUserId, toUserId);

            activity.runOnUiThread(new SendMessageSuccess(this, sentMessage));
        } catch (Exception e) {
            // Set before posting, so SendMessageErrorHandler redraws the message as failed.
            message.status = MessageStatus.ERROR;

            activity.runOnUiThread(new SendMessageErrorHandler(this));
        }
    }
}
