/*
 * Holds a geographic fix with an id and creation time, and can only be built through fromJson
 * because the constructor is private.
 */
package me.chatmap.app.model;

import java.io.Serializable;
import java.util.Date;

import me.chatmap.app.notify.TimeUtils;
import org.json.JSONObject;

public final class Location implements Serializable {

    public Long id;

    public Double latitude;

    public Double longitude;

    public Double altitude;

    public Double accuracy;

    public Date createdAt;

    private Location() {}

    public static Location fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        Location item = new Location();
        item.id = json.optLong("id");
        // optDouble gives NaN for a missing or non-numeric key, so in that case each coordinate
        // field holds a boxed NaN rather than null.
        item.latitude = json.optDouble("latitude");
        item.longitude = json.optDouble("longitude");
        item.altitude = json.optDouble("altitude");
        item.accuracy = json.optDouble("accuracy");
        item.createdAt = TimeUtils.parseUtcDateTime(json.optString("created_at"));
        return item;
    }
}
