/*
 * Background job that sends text to an existing chat, then posts SendMessageSuccess with the
 * server's message, or SendMessageErrorHandler on any exception, to the UI thread.
 */
package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MessageStatus;

final class SendMessageTask implements Runnable {
    final ChatActivity activity;
    final Long chatId;
    final String text;
    /**
     * Position of the pending message in the list; both handlers replace the entry at this
     * position.
     */
    final int index;
    final Message message;

    SendMessageTask(ChatActivity activity, Long chatId, String text, int index, Message message) {
        this.activity = activity;
        this.chatId = chatId;
        this.text = text;
        this.index = index;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Message sentMessage = ApiClient.getInstance().sendMessage(chatId, text);

            activity.runOnUiThread(new SendMessageSuccess(this, sentMessage));
        } catch (Exception e) {
            // Marks the pending message ERROR on this thread before posting, so the handler only
            // has to redraw it.
            message.status = MessageStatus.ERROR;

            activity.runOnUiThread(new SendMessageErrorHandler(this));
        }
    }
}
