/*
 * Reads offers from JSON, singly through fromJson or as a list through fromJsonArray. fromJson
 * fills scalar fields with org.json opt defaults, decodes the description with StringUtils.decode,
 * hands the nested user and location to User and Location, and turns each integer code into its
 * enum, whose fromValue falls back to a default constant for unknown codes.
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

public final class Offer implements Serializable {

    public Long id;

    public OfferType type;

    public User user;

    public String description;

    public Location location;

    public OfferChatStatus chatStatus;

    public CommentStatus commentStatus;

    public Integer viewsCount;

    public Integer likesCount;

    public Integer commentsCount;

    public OfferStatus status;

    public Long expireInterval;

    public Date createdAt;

    /**
     * Holds -1.0 when no distance is known; fromJson keeps this by passing -1.0 as the optDouble
     * fallback, so a missing or non-numeric distance reads as -1.0 rather than NaN.
     */
    public Double distance = -1.0D;

    public static ArrayList<Offer> fromJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        final ArrayList<Offer> items = new ArrayList<Offer>();
        final int jsonArrayLength = jsonArray.length();
        JSONObject itemJson;
        for (int i = 0; i < jsonArrayLength; i++) {
            // A non-object element makes this cast throw ClassCastException.
            itemJson = (JSONObject) jsonArray.get(i);
            items.add(Offer.fromJson(itemJson));
        }
        return items;
    }

    public static Offer fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        final Offer item = new Offer();
        item.id = json.optLong("id");
        item.type = OfferType.fromValue(json.optInt("type"));
        item.user = User.fromJson(json.optJSONObject("user"));
        item.description = StringUtils.decode(json.optString("description"));
        item.location = Location.fromJson(json.optJSONObject("location"));
        item.chatStatus = OfferChatStatus.fromValue(json.optInt("chat_status"));
        item.commentStatus = CommentStatus.fromValue(json.optInt("comment_status"));
        item.viewsCount = json.optInt("views_count");
        item.likesCount = json.optInt("likes_count");
        item.commentsCount = json.optInt("comments_count");
        item.status = OfferStatus.fromValue(json.optInt("status"));
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        // A missing expire_interval gives 0.
        item.expireInterval = json.optLong("expire_interval");
        item.distance = json.optDouble("distance", -1.0D);
        return item;
    }
}
