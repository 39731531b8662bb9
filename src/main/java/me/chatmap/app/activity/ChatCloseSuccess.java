/*
 * UI-thread follow-up to a successful chat close. It dismisses the progress dialog and marks the
 * chat CLOSED, with the server's closing message as its last message. It saves both to the local
 * database, adds the message to the screen and shows the closed state. It then plays the output
 * sound and broadcasts the chat and message.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.model.Message;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.notify.RingtonePlayer;

final class ChatCloseSuccess implements Runnable {
    final ChatCloseTask task;
    final Message message;

    ChatCloseSuccess(ChatCloseTask task, Message message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.dialog.dismiss();

        task.activity.chat.status = ChatStatus.CLOSED;
        task.activity.chat.lastMessage = message;
        // The closing message counts as one more message in the chat.
        task.activity.chat.messagesCount++;

        // Database failures are only logged, so the screen still updates and the broadcast still
        // goes out.
        try {
            ChatDatabase.getInstance().updateChat(task.activity.chat);
            ChatDatabase.getInstance().insertMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        task.activity.addMessage(message);
        task.activity.showClosedState();

        RingtonePlayer.playOutputSound();

        Intent intent = new Intent("broadcast_self_chat_message");
        intent.putExtra("chat", task.activity.chat);
        // Reads lastMessage, which was set to the closing message above.
        intent.putExtra("message", task.activity.chat.lastMessage);

        task.activity.sendBroadcast(intent);
    }
}
