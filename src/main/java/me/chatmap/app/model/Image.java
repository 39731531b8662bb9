/*
 * Holds one picture's id, its URLs at three sizes and its creation time, read from a JSON object
 * by fromJson.
 */
package me.chatmap.app.model;

import java.io.Serializable;
import java.util.Date;

import me.chatmap.app.notify.TimeUtils;
import org.json.JSONObject;

public final class Image implements Serializable {

    private static final long serialVersionUID = 780230777419244557L;

    public Long id;

    public String urlLow;

    public String urlStandard;

    public String urlHigh;

    public Date createdAt;

    public static Image fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        final Image item = new Image();
        item.id = json.optLong("id");
        item.urlLow = json.optString("url_low");
        // The key is spelled url_standart, and User.toJson writes the same spelling, so the two
        // must change together.
        item.urlStandard = json.optString("url_standart");
        item.urlHigh = json.optString("url_high");
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        return item;
    }
}
