/*
 * Routes chat broadcasts to the ChatActivity it was built with, choosing by intent action: a chat
 * message goes to handleChatMessage, a chat close goes to handleChatClose, and any other action is
 * ignored.
 */
package me.chatmap.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChatMessageReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    ChatMessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("broadcast_gcm_chat_message")) {
            activity.handleChatMessage(intent);
        } else if (action.equals("broadcast_gcm_chat_close")) {
            activity.handleChatClose(intent);
        }
    }
}
