// Stand-in for the VK SDK's Auth: builds the OAuth authorize URL and parses the redirect URL.
package com.c.a.a;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    /** The redirect URL the authorize page ends on. */
    public static String a = "https://oauth.vk.com/blank.html";

    /** The rights asked for; with "email" the redirect carries the e-mail. */
    public static String a() {
        return "offline,email";
    }

    /** The authorize URL for an application id and rights. */
    public static String a(String apiId, String settings) {
        return "https://oauth.vk.com/authorize?client_id=" + apiId + "&scope=" + Uri.encode(settings)
                + "&redirect_uri=" + Uri.encode(a) + "&display=touch&response_type=token";
    }

    /** {access token, user id} from the redirect URL, with the e-mail third when it has one. */
    public static String[] a(String url) throws Exception {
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
