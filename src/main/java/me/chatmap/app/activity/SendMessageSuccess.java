/*
 * UI-thread follow-up to a sent message. The message becomes the chat's last message, the count
 * grows by one, and both are saved locally. The pending entry is replaced with the server's copy,
 * a sound plays unless the chat is muted, and the chat is broadcast.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.model.Message;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.notify.RingtonePlayer;

final class SendMessageSuccess implements Runnable {
    final SendMessageTask task;
    final Message message;

    SendMessageSuccess(SendMessageTask task, Message message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.activity.chat.lastMessage = message;
        task.activity.chat.messagesCount++;

        // Database errors are only logged, so the list still updates and the broadcast still goes
        // out.
        try {
            ChatDatabase.getInstance().updateChat(task.activity.chat);
            ChatDatabase.getInstance().insertMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the placeholder at index with the message the server returned.
        task.activity.replaceMessage(task.index, message);

        if (task.activity.chat.muteStatus == MuteStatus.DISABLED) {
            RingtonePlayer.playOutputSound();
        }

        Intent intent = new Intent("broadcast_self_chat_message");
        intent.putExtra("chat", task.activity.chat);

        task.activity.sendBroadcast(intent);
    }
}
