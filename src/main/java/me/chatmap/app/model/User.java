/*
 * Converts user records between JSON and objects. fromJson reads scalar fields with org.json opt
 * defaults, the image through Image.fromJson, and the type, sex and status integers through their
 * enums; toJson writes the same keys back and builds the image object inline.
 */
package me.chatmap.app.model;

import java.io.Serializable;
import java.util.Date;

import me.chatmap.app.notify.TimeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class User implements Serializable {

    private static final long serialVersionUID = 3606756188018268711L;

    public Long id;

    public UserType type;

    public String name;

    public String email;

    public Image image;

    public String fullname;

    public Sex sex;

    public String bornDate;

    public Integer viewsCount;

    public Integer likesCount;

    public UserStatus status;

    public Date createdAt;

    public static User fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        final User item = new User();
        item.id = json.optLong("id");
        item.type = UserType.fromValue(json.optInt("type"));
        item.name = json.optString("name");
        item.email = json.optString("email");
        item.image = Image.fromJson(json.optJSONObject("image"));
        item.fullname = json.optString("fullname");
        item.sex = Sex.fromValue(json.optInt("sex"));
        item.bornDate = json.optString("born_date");
        item.viewsCount = json.optInt("views_count");
        item.likesCount = json.optInt("likes_count");
        item.status = UserStatus.fromValue(json.optInt("status"));
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        return item;
    }

    public static JSONObject toJson(User item) throws JSONException {
        if (item == null) {
            return null;
        }

        final JSONObject json = new JSONObject();
        json.put("id", item.id);
        // type, sex and status must be non-null here; fromJson always sets them, because each
        // fromValue returns a constant for any integer.
        json.put("type", item.type.getValue());
        json.put("name", item.name);
        json.put("email", item.email);
        // Stays null when the user has no image, and org.json's put with a null value removes the
        // key, so image is then left out.
        JSONObject imageJson = null;

        if (item.image != null) {
            imageJson = new JSONObject();
            imageJson.put("id", item.image.id);
            imageJson.put("url_low", item.image.urlLow);
            // Uses the url_standart spelling that Image.fromJson reads.
            imageJson.put("url_standart", item.image.urlStandard);
            imageJson.put("url_high", item.image.urlHigh);
            imageJson.put("created_at", TimeUtils.formatUtcDateTime(item.image.createdAt));
        }
        json.put("image", imageJson);
        json.put("fullname", item.fullname);
        json.put("sex", item.sex.getValue());
        json.put("born_date", item.bornDate);
        // Both counts are written as -1 whatever viewsCount and likesCount hold, so parsing this
        // output back gives -1 for them.
        json.put("views_count", -1);
        json.put("likes_count", -1);
        json.put("status", item.status.getValue());
        json.put("created_at", TimeUtils.formatUtcDateTime(item.createdAt));
        return json;
    }
}
