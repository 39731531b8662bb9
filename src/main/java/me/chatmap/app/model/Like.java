/*
 * Reads likes from JSON: fromJsonArray walks the array in order and passes each object to
 * fromJson, which fills the id, the liker's id, the nested user and the creation time.
 */
package me.chatmap.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import me.chatmap.app.notify.TimeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Like implements Serializable {

    public Long id;

    public Long userId;

    public User user;

    public Date createdAt;

    public static ArrayList<Like> fromJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        final ArrayList<Like> items = new ArrayList<Like>();
        final int jsonArrayLength = jsonArray.length();
        JSONObject itemJson;
        for (int i = 0; i < jsonArrayLength; i++) {
            // A non-object element makes this cast throw ClassCastException, so one bad entry
            // fails the whole list.
            itemJson = (JSONObject) jsonArray.get(i);
            items.add(Like.fromJson(itemJson));
        }
        return items;
    }

    public static Like fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        final Like item = new Like();
        item.id = json.optLong("id");
        // userId and user are read separately; when user is absent it is null while userId still
        // holds the number, or 0 if that key is missing too.
        item.userId = json.optLong("user_id");
        item.user = User.fromJson(json.optJSONObject("user"));
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        return item;
    }
}
