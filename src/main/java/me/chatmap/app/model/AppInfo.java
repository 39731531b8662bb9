/*
 * Holds an app's name, numeric code and package name, filled from one JSON object by fromJson;
 * missing keys give empty strings and code 0 under org.json's opt defaults.
 */
package me.chatmap.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public final class AppInfo implements Serializable {

    public String name;

    public int code;

    public String packageName;

    public static AppInfo fromJson(JSONObject json) {
        if (json == null) return null;

        final AppInfo item = new AppInfo();
        item.name = json.optString("name");
        item.code = json.optInt("code");
        item.packageName = json.optString("package");
        return item;
    }
}
