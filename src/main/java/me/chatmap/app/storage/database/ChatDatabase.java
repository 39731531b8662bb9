/*
 * Keeps chats and messages in a local SQLite store. Each row holds the whole object as JSON in
 * object_data, plus a few copied columns used for filtering and ordering. init builds the single
 * instance and opens the writable database through ChatDatabaseHelper, and getInstance returns
 * null until then. Readers parse object_data back with Chat.fromJson or Message.fromJson and close
 * each cursor in a finally block.
 */
package me.chatmap.app.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;

import me.chatmap.app.model.Chat;
import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.model.Message;
import me.chatmap.app.notify.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Internal db for chats
 */
public final class ChatDatabase {
    private final static String TAG = ChatDatabase.class.getName();
    private static ChatDatabase instance = null;
    /**
     * This is static, so it is shared by every instance; each init overwrites it.
     */
    private static Context context = null;
    private SQLiteDatabase database;
    private ChatDatabaseHelper helper;

    private ChatDatabase(Context ctx) {
        ChatDatabase.context = ctx;
    }

    public static synchronized ChatDatabase getInstance() {
        return instance;
    }

    /**
     * Each call replaces the previous instance and opens a new helper. Callers still holding the
     * old instance keep using its own database field.
     */
    public static synchronized void init(Context ctx) {
        instance = new ChatDatabase(ctx);
        instance.open();
    }

    /**
     * On SQLiteException, database is set to null and false is returned; init does not look at the
     * result.
     */
    private boolean open() {
        try {
            helper = new ChatDatabaseHelper(this, context, "chatmap");
            database = helper.getWritableDatabase();
            return true;
        } catch (SQLiteException e) {
            database = null;
            return false;
        }
    }

    /**
     * Returns the first ACTIVE row for that user, or null when none matches; any later rows for
     * the same user are ignored.
     */
    public Chat getChatWithUser(long userId) throws JSONException {
        String query = "SELECT * FROM chats WHERE with_user_id = " + userId + " AND object_status = " + ChatStatus.ACTIVE.getValue();
        Cursor cursor = database.rawQuery(query, null);

        try {
            if (cursor.getCount() > 0) {
                Log.d(TAG, "getChatWithUser result = " + cursor.getCount());
                cursor.moveToFirst();
                return Chat.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("object_data"))));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * updated_at comes from the last message's createdAt when there is one, otherwise from the
     * chat's createdAt. For example, a chat created at 10:00 whose last message is from 10:05 is
     * stored with the 10:05 value. object_id is not unique in the schema, so inserting the same
     * chat twice adds a second row.
     */
    public void insertChat(Chat chat) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("with_user_id", chat.withUser.id);
        values.put("object_id", chat.chatId);
        values.put("object_status", chat.status.getValue());
        values.put("object_data", Chat.toJson(chat).toString());
        if (chat.lastMessage != null) {
            values.put("updated_at", TimeUtils.formatUtcDateTime(chat.lastMessage.createdAt));
        } else {
            values.put("updated_at", TimeUtils.formatUtcDateTime(chat.createdAt));
        }

        database.insert("chats", null, values);
    }

    public void insertMessage(Message message) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("object_id", message.id);
        values.put("object_chat_id", message.chatId);
        values.put("object_data", Message.toJson(message).toString());
        values.put("updated_at", TimeUtils.formatUtcDateTime(message.createdAt));

        database.insert("messages", null, values);
    }

    public ArrayList<Chat> getAllChats() throws JSONException {
        // updated_at holds the text from TimeUtils.formatUtcDateTime, so DESC follows that text's
        // sort order. Chats of every status are returned.
        String query = "SELECT * FROM chats ORDER BY updated_at DESC";
        ArrayList<Chat> chats = new ArrayList<>();

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                chats.add(Chat.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("object_data")))));
            }
        } finally {
            cursor.close();
        }

        return chats;
    }

    /**
     * Unlike getChatWithUser, no status filter is applied; the first row with that object_id is
     * returned.
     */
    public Chat getChatById(long chatId) throws JSONException {
        String query = "SELECT * FROM chats WHERE object_id = " + chatId;
        Cursor cursor = database.rawQuery(query, null);

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return Chat.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("object_data"))));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Rows are matched by object_id alone, and every matching row is updated. with_user_id and
     * object_id are not rewritten. When no row matches, nothing is written.
     */
    public void updateChat(Chat chat) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("object_status", chat.status.getValue());
        values.put("object_data", Chat.toJson(chat).toString());
        if (chat.lastMessage != null) {
            values.put("updated_at", TimeUtils.formatUtcDateTime(chat.lastMessage.createdAt));
        } else {
            values.put("updated_at", TimeUtils.formatUtcDateTime(chat.createdAt));
        }

        String where = "object_id = " + chat.chatId;
        database.update("chats", values, where, null);
    }

    /**
     * Returns an empty list when the chat has no stored messages; rows are ordered by the
     * updated_at text, ascending.
     */
    public ArrayList<Message> getMessagesForChat(long chatId) throws JSONException {
        String query = "SELECT * FROM messages WHERE object_chat_id = " + chatId + " ORDER BY updated_at";
        ArrayList<Message> messages = new ArrayList<>();

        Cursor cursor = database.rawQuery(query, null);

        try {
            while (cursor.moveToNext()) {
                messages.add(Message.fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("object_data")))));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * _id is an AUTOINCREMENT key that starts at 1, so _id > 0 matches every row. The result is
     * true only when at least one row was removed.
     */
    public boolean clearChats() {
        return database.delete("chats", "_id > 0", null) > 0;
    }

    public boolean clearMessages() {
        return database.delete("messages", "_id > 0", null) > 0;
    }

    public boolean deleteMessagesForChat(long chatId) {
        return database.delete("messages", "object_chat_id = " + chatId, null) > 0;
    }
}
