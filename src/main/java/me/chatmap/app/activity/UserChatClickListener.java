/*
 * Opens ChatActivity for the shown user: an existing open chat from the local database is passed
 * as the chat extra, otherwise the user itself is passed as the user extra.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.view.View;

import me.chatmap.app.model.Chat;
import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.storage.database.ChatDatabase;

/**
 * Click listener for chat button
 */
final class UserChatClickListener implements View.OnClickListener {
    final UserActivity activity;
    
    UserChatClickListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ChatActivity.class);
        
        try {
            // look up existing chat
            Chat chat = ChatDatabase.getInstance().getChatWithUser(activity.user.id.longValue());
            // Missing and closed chats both throw into the catch below, as does any lookup error,
            // so the intent carries either chat or user, never both.
            if (chat == null) throw new Exception("chat not found: start new chat");
            if (chat.status == ChatStatus.CLOSED)
                throw new Exception("chat is closed: start new chat");
            
            // send to chat
            intent.putExtra("chat", chat);
        } catch (Exception e) {
            e.printStackTrace();
            
            intent.putExtra("user", activity.user);
        }
        
        // start with chat
        activity.startActivity(intent);
    }
}
