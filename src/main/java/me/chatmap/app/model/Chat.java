/*
 * Maps a chat record to and from JSON: fromJson reads one object, fromJsonArray applies it to each
 * array element, and toJson writes the same keys back. The nested user and last message go through
 * User and Message, the mute and chat status integers through their enums, and created_at through
 * TimeUtils.
 */
package me.chatmap.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import me.chatmap.app.notify.TimeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Chat implements Serializable {

    public Long chatId;

    public Long userId;

    public User withUser;

    public Message lastMessage;

    public Integer messagesCount;

    public MuteStatus muteStatus;

    public ChatStatus status;

    public Date createdAt;

    /**
     * Stays 0 when the key is absent, since optInt also falls back to 0.
     */
    public int messagesUnreadCount = 0;

    public static ArrayList<Chat> fromJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        final ArrayList<Chat> items = new ArrayList<Chat>();
        final int jsonArrayLength = jsonArray.length();
        JSONObject itemJson;
        for (int i = 0; i < jsonArrayLength; i++) {
            // Each element must be a JSON object; any other value, JSON null included, makes this
            // cast throw ClassCastException and fails the whole list.
            itemJson = (JSONObject) jsonArray.get(i);
            items.add(Chat.fromJson(itemJson));
        }
        return items;
    }

    public static Chat fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        final Chat item = new Chat();
        item.chatId = json.optLong("id");
        item.userId = json.optLong("user_id");
        item.withUser = User.fromJson(json.optJSONObject("with_user"));
        item.lastMessage = Message.fromJson(json.optJSONObject("last_message"));
        item.messagesCount = json.optInt("messages_count");
        item.messagesUnreadCount = json.optInt("messages_unread_count");
        // fromValue maps any unknown integer to DISABLED or CLOSED, so these two fields are never
        // null after parsing.
        item.muteStatus = MuteStatus.fromValue(json.optInt("mute_status"));
        item.status = ChatStatus.fromValue(json.optInt("status"));
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        return item;
    }

    public static JSONObject toJson(Chat item) throws JSONException {
        if (item == null) {
            return null;
        }
        final JSONObject json = new JSONObject();
        json.put("id", item.chatId);
        json.put("user_id", item.userId);
        json.put("with_user", User.toJson(item.withUser));
        json.put("last_message", Message.toJson(item.lastMessage));
        json.put("messages_count", item.messagesCount);
        json.put("messages_unread_count", item.messagesUnreadCount);
        // A Chat whose muteStatus or status is null, such as one made with new Chat() and not
        // filled in, makes these getValue calls throw NullPointerException.
        json.put("mute_status", item.muteStatus.getValue());
        json.put("status", item.status.getValue());
        json.put("created_at", TimeUtils.formatUtcDateTime(item.createdAt));
        return json;
    }
}
