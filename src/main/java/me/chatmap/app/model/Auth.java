/*
 * Pairs an access token with the user it belongs to, and can only be built through fromJson
 * because the constructor is private.
 */
package me.chatmap.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class Auth implements Serializable {

    private static final long serialVersionUID = 6714315490303940890L;

    public String accessToken;

    public User user;

    private Auth() {
    }

    public static Auth fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        final Auth item = new Auth();
        item.accessToken = json.optString("access_token");
        // A missing user key, or one that is not an object, leaves user null.
        item.user = User.fromJson(json.optJSONObject("user"));
        return item;
    }
}
