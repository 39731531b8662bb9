/*
 * Converts chat messages between JSON and objects: fromJsonArray calls fromJson on each element,
 * and toJson writes the same keys back, with the text under the message key. fromJson runs the
 * text through StringUtils.decode and toJson through StringUtils.encode; the type goes through
 * MessageType and the author through User.
 */
package me.chatmap.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import lib.text.util.encoding.StringUtils;
import me.chatmap.app.notify.TimeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Message implements Serializable {

    public Long id;

    public MessageType type;

    public Long chatId;

    public User user;

    public String text;

    public Date createdAt;

    /**
     * Never read from or written to JSON, so every parsed message starts as DELIVERED; any other
     * state must be set by the caller.
     */
    public MessageStatus status = MessageStatus.DELIVERED;

    public static ArrayList<Message> fromJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        final ArrayList<Message> items = new ArrayList<Message>();
        final int jsonArrayLength = jsonArray.length();
        JSONObject itemJson;
        for (int i = 0; i < jsonArrayLength; i++) {
            // An element that is not a JSON object makes this cast throw.
            itemJson = (JSONObject) jsonArray.get(i);
            items.add(Message.fromJson(itemJson));
        }
        return items;
    }

    public static Message fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        final Message item = new Message();
        item.id = json.optLong("id");
        item.type = MessageType.fromValue(json.optInt("type"));
        item.chatId = json.optLong("chat_id");
        item.user = User.fromJson(json.optJSONObject("user"));
        item.text = StringUtils.decode(json.optString("message"));
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        return item;
    }

    public static JSONObject toJson(Message item) throws JSONException {
        if (item == null) {
            return null;
        }
        final JSONObject json = new JSONObject();
        json.put("id", item.id);
        // type must be non-null here; fromJson always sets it, since MessageType.fromValue maps
        // unknown numbers to UNKNOWN.
        json.put("type", item.type.getValue());
        json.put("chat_id", item.chatId);
        json.put("user", User.toJson(item.user));
        json.put("message", StringUtils.encode(item.text));
        json.put("created_at", TimeUtils.formatUtcDateTime(item.createdAt));
        return json;
    }
}
