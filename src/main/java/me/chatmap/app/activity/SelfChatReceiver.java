/*
 * Dispatches broadcasts about the user's own chats and likes to MainActivity. Each of six action
 * strings maps to one handler that receives the whole intent: chat added, message, mute and
 * update, and like added or removed. Any other action is ignored.
 */
package me.chatmap.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Класс получения широковещательных сообщений
 */
final class SelfChatReceiver extends BroadcastReceiver {
    final MainActivity activity;
    SelfChatReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions are compared with equals in order, and the first match wins.
        if (intent.getAction().equals("broadcast_self_chat")) {
            activity.handleSelfChatAdd(intent);
        } else if (intent.getAction().equals("broadcast_self_chat_message")) {
            activity.handleSelfChatMessage(intent);
        } else if (intent.getAction().equals("broadcast_self_chat_mute")) {
            activity.handleSelfChatMute(intent);
        } else if (intent.getAction().equals("broadcast_self_chat_update")) {
            activity.handleSelfChatUpdate(intent);
        } else if (intent.getAction().equals("broadcast_self_like_add")) {
            activity.handleSelfLikeAdd(intent);
        } else if (intent.getAction().equals("broadcast_self_like_remove")) {
            activity.handleSelfLikeRemove(intent);
        }

    }
}
