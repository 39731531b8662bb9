/*
 * Background job that asks the server to close a chat and hands the result to the UI thread. On
 * success it posts ChatCloseSuccess with the returned message; otherwise it posts
 * ChatCloseErrorToast. Both dismiss the dialog passed in.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Message;

final class ChatCloseTask implements Runnable {
    final ChatActivity activity;
    final long chatId;
    final ProgressDialog dialog;

    ChatCloseTask(ChatActivity activity, long chatId, ProgressDialog dialog) {
        this.activity = activity;
        this.chatId = chatId;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Message message = ApiClient.getInstance().closeChat(chatId);

            activity.runOnUiThread(new ChatCloseSuccess(this, message));
        } catch (Exception e) {
            activity.runOnUiThread(new ChatCloseErrorToast(this, e));
        }
    }
}
