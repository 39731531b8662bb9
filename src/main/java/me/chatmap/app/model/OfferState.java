/*
 * Combines a user, an offer and two flags about them, all read from one JSON object.
 */
package me.chatmap.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class OfferState implements Serializable {

    public User user;

    public Offer offer;

    public boolean hasLike = false;

    public boolean hasChat = false;

    /**
     * json must not be null, since it is used without a check; missing flags read as false.
     */
    public static OfferState fromJson(JSONObject json) {
        final OfferState item = new OfferState();
        item.user = User.fromJson(json.optJSONObject("user"));
        item.offer = Offer.fromJson(json.optJSONObject("offer"));
        item.hasLike = json.optBoolean("has_like", false);
        item.hasChat = json.optBoolean("has_chat", false);
        return item;
    }
}
