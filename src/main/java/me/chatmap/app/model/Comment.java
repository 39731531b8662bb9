/*
 * Reads an offer comment from JSON, either singly with fromJson or as a list with fromJsonArray,
 * which calls fromJson on each element in order. The author comes through User.fromJson, and the
 * text is passed through StringUtils.decode.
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

public final class Comment implements Serializable {

    public Long id;

    public Long offerId;

    public User user;

    public String text;

    public Date createdAt;

    public static ArrayList<Comment> fromJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        final ArrayList<Comment> items = new ArrayList<Comment>();
        final int jsonArrayLength = jsonArray.length();
        JSONObject itemJson;
        for (int i = 0; i < jsonArrayLength; i++) {
            // An element that is not a JSON object makes this cast throw, stopping the whole
            // conversion.
            itemJson = (JSONObject) jsonArray.get(i);
            items.add(Comment.fromJson(itemJson));
        }
        return items;
    }

    public static Comment fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        final Comment item = new Comment();
        item.id = json.optLong("id");
        item.offerId = json.optLong("offer_id");
        item.user = User.fromJson(json.optJSONObject("user"));
        // The JSON key is comment, not text; a missing key gives an empty string before decoding.
        item.text = StringUtils.decode(json.optString("comment"));
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        return item;
    }
}
