/*
 * Background job that sends the requested mute status for a chat to the server, then posts
 * ChatMuteSuccess, or ChatMuteErrorToast on any exception, to the UI thread.
 */
package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.MuteStatus;

final class ChatMuteTask implements Runnable {
    final ChatActivity activity;
    final long chatId;
    /**
     * The requested status; ChatMuteSuccess copies it onto the chat only after the server call
     * returns.
     */
    final MuteStatus muteState;

    ChatMuteTask(ChatActivity activity, long chatId, MuteStatus muteState) {
        this.activity = activity;
        this.chatId = chatId;
        this.muteState = muteState;
    }

    @Override
    public void run() {
        try {
            ApiClient.getInstance().setChatMuteStatus(chatId, muteState);

            activity.runOnUiThread(new ChatMuteSuccess(this));
        } catch (Exception e) {
            activity.runOnUiThread(new ChatMuteErrorToast(this, e));
        }
    }
}
