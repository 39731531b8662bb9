/*
 * Checks the session and the chat cache against the app's own storage under Robolectric, with
 * Backend started once for the class. One test stores an Auth, re-initialises ApiClient and reads
 * the session back until clearAuth removes it. The other fills ChatDatabase through chat(), checks
 * chat ordering, closed-chat lookups and message text, then runs CleanupService and waits for it
 * to empty the cache.
 */
package me.chatmap.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;


import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.chatmap.app.Backend;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.model.Auth;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.model.Message;
import me.chatmap.app.storage.CleanupService;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.user.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    static { Backend.start(); }

    private final Context context = RuntimeEnvironment.getApplication();

    private static JSONObject user(long id, String name) throws Exception {
        return new JSONObject().put("id", id).put("type", 1).put("name", name).put("sex", 2).put("status", 1);
    }

    /**
     * Builds a Chat with user withUser whose last message has id id*10 and text "hi", so chat(1,
     * ...) always yields message id 10 whatever lastAt is.
     */
    private static Chat chat(long id, long withUser, String lastAt) throws Exception {
        JSONObject last = new JSONObject().put("id", id * 10).put("type", 1).put("chat_id", id)
                .put("user", user(withUser, "u" + withUser)).put("message", "hi").put("created_at", lastAt);
        return Chat.fromJson(new JSONObject().put("id", id).put("with_user", user(withUser, "u" + withUser))
                .put("last_message", last).put("status", 1).put("created_at", "2020-01-01 00:00:00"));
    }

    @Test
    public void sessionSurvivesRestartUntilCleared() throws Exception {
        Auth auth = Auth.fromJson(new JSONObject().put("access_token", "t1").put("user", user(5, "alice")));
        // The session is stored before ApiClient.init runs, so the reads that follow check that
        // init brings it back.
        ApiClient.getInstance().getSessionManager().setAuth(auth);

        ApiClient.init(context);
        SessionManager restored = ApiClient.getInstance().getSessionManager();
        assertTrue(restored.isLoggedIn());
        assertEquals("t1", restored.getToken());
        assertEquals("alice", restored.getProfile().name);

        restored.clearAuth();
        // A fresh SessionManager reads from storage, so this shows that clearAuth also removed the
        // persisted session.
        assertFalse(new SessionManager(context).isLoggedIn());
    }

    @Test
    public void chatCacheOrdersChatsAndKeepsMessageTextUntilCleanup() throws Exception {
        ChatDatabase db = ChatDatabase.getInstance();
        Chat older = chat(1, 11, "2024-03-01 09:00:00");
        db.insertChat(older);
        db.insertChat(chat(2, 12, "2024-03-02 09:00:00"));
        // Chat 2's last message is newer (03-02 against 03-01), so it leads: the list runs newest
        // last message first.
        assertEquals(2L, (long) db.getAllChats().get(0).chatId);

        older.lastMessage = chat(1, 11, "2024-03-03 09:00:00").lastMessage;
        older.status = ChatStatus.CLOSED;
        db.updateChat(older);
        ArrayList<Chat> chats = db.getAllChats();
        // Moving chat 1's last message to 03-03 puts it back on top.
        assertEquals(1L, (long) chats.get(0).chatId);
        assertEquals(ChatStatus.CLOSED, chats.get(0).status);
        // Chat 1 is now CLOSED, and the lookup by user 11 gives null even though the chat is still
        // in the list.
        assertNull(db.getChatWithUser(11));
        assertEquals(12L, (long) db.getChatWithUser(12).withUser.id);

        // This message also has id 10 in chat 1, the same id as older.lastMessage, yet both rows
        // come back below, so messages are not merged by id.
        Message second = chat(1, 11, "2024-03-01 10:00:00").lastMessage;
        // A backslash and escaped non-ASCII characters check that the text is stored and read back
        // unchanged.
        second.text = "back\\slash \uD83D\uDE00 \u043F\u0440\u0438\u0432\u0435\u0442";
        db.insertMessage(second);
        db.insertMessage(older.lastMessage);
        ArrayList<Message> messages = db.getMessagesForChat(1);
        assertEquals(2, messages.size());
        // second comes first; it is both older (03-01 10:00 against 03-03 09:00) and inserted
        // first.
        assertEquals(second.text, messages.get(0).text);
        assertEquals("hi", messages.get(1).text);
        assertTrue(db.getMessagesForChat(2).isEmpty());

        PreferenceStore.setChatsRefreshed(context, true);
        Robolectric.buildService(CleanupService.class, new Intent(context, CleanupService.class)).create().startCommand(0, 1);
        // Cleanup runs on its own after startCommand, and it clears the chats-refreshed flag, so
        // the test waits on that flag before checking the tables.
        Backend.await(() -> !PreferenceStore.isChatsRefreshed(context));
        assertTrue(db.getAllChats().isEmpty());
        assertTrue(db.getMessagesForChat(1).isEmpty());
    }
}
