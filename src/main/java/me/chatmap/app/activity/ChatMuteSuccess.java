/*
 * Applies a mute change the server accepted: it stores the new status on the activity's chat,
 * saves it locally, updates the menu to match and broadcasts the updated chat.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.storage.database.ChatDatabase;

final class ChatMuteSuccess implements Runnable {
    final ChatMuteTask task;

    ChatMuteSuccess(ChatMuteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.chat.muteStatus = task.muteState;

        // A database error is only logged; the menu update and broadcast still follow.
        try {
            ChatDatabase.getInstance().updateChat(task.activity.chat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        task.activity.updateMuteMenu(task.muteState);

        Intent intent = new Intent("broadcast_self_chat_mute");
        intent.putExtra("chat", task.activity.chat);

        task.activity.sendBroadcast(intent);
    }
}
