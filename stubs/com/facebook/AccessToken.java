// Stand-in for the Facebook SDK's access token: stands for the signed-in profile.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    final JSONObject me;

    public AccessToken(JSONObject me) {
        this.me = me;
    }
}
