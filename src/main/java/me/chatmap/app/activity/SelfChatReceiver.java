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

    /**
     * Each action maps to one MainActivity method that takes the whole intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Branches are tested in order and only the first match runs. Unknown actions are ignored.
        if (intent.getAction().equals("broadcast_self_chat")) {
            activity.chatUpdated(intent);
        } else if (intent.getAction().equals("broadcast_self_chat_message")) {
            activity.chatMessageReceived(intent);
        } else if (intent.getAction().equals("broadcast_self_chat_mute")) {
            activity.chatMuted(intent);
        } else if (intent.getAction().equals("broadcast_self_chat_message")) {
            activity.messageReceived(intent);
        } else if (intent.getAction().equals("broadcast_self_like_add")) {
            activity.offerLiked(intent);
        } else if (intent.getAction().equals("broadcast_self_like_remove")) {
            activity.offerRemoved(intent);
        }

    }
}
