// Stand-in for Kate Mobile's VK API library's Auth: builds the OAuth authorize URL and parses the redirect URL.
package com.perm.kate.api;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class Auth {
    /** The redirect URL the authorize page ends on. */
    public static String redirect_url = "https://oauth.vk.com/blank.html";

    /** The rights asked for; with "email" the redirect carries the e-mail. */
    public static String getSettings() {
        return "offline,email";
    }

    /** The authorize URL for an application id and rights. */
    public static String getUrl(String apiId, String settings) {
        return "https://oauth.vk.com/authorize?client_id=" + apiId + "&scope=" + Uri.encode(settings)
                + "&redirect_uri=" + Uri.encode(redirect_url) + "&display=touch&response_type=token";
    }

    /** {access token, user id} from the redirect URL, with the e-mail third when it has one. */
    public static String[] parseRedirectUrl(String url) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : url.substring(url.indexOf('#') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
        }
        if (p.get("access_token") == null || p.get("user_id") == null) {
            throw new Exception("Failed to parse redirect url " + url);
        }
        return p.containsKey("email") ? new String[]{p.get("access_token"), p.get("user_id"), p.get("email")}
                : new String[]{p.get("access_token"), p.get("user_id")};
    }
}
