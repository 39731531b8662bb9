/*
 * UI-thread follow-up when ChatOpenTask's first message creates a new chat. The activity adopts
 * the returned chat, and the chat and its last message are saved to the local database. The
 * pending message is then replaced, a sound plays unless the chat is muted, and a broadcast
 * announces the new chat.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.model.Chat;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.notify.RingtonePlayer;

final class ChatCreatedHandler implements Runnable {
    final ChatOpenTask task;
    final Chat chat;

    ChatCreatedHandler(ChatOpenTask task, Chat chat) {
        this.task = task;
        this.chat = chat;
    }

    @Override
    public void run() {
        // From here on activity.chat is non-null, so SendClickListener sends later messages with
        // sendMessage instead of opening another chat.
        task.activity.chat = chat;

        try {
            ChatDatabase.getInstance().insertChat(chat);
            ChatDatabase.getInstance().insertMessage(chat.lastMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Swaps the pending message at task.index for the server's last message.
        task.activity.replaceMessage(task.index, chat.lastMessage);

        if (task.activity.chat.muteStatus == MuteStatus.DISABLED) {
            RingtonePlayer.playOutputSound();
        }

        Intent intent = new Intent("broadcast_self_chat");
        intent.putExtra("chat", task.activity.chat);

        task.activity.sendBroadcast(intent);
    }
}
