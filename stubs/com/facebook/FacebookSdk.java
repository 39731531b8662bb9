// Stand-in for the Facebook SDK's entry point; the account it signs in as is set by the host (setAccount).
package com.facebook;

import android.content.Context;

import org.json.JSONObject;

public final class FacebookSdk {
    static JSONObject account;

    /** Nothing to set up: the stand-in needs no context. */
    public static void sdkInitialize(Context applicationContext) {
    }

    /** The Facebook profile ("id", "first_name", "email", "gender", "age_range", "picture", ...) a sign-in returns; null: none. */
    public static void setAccount(JSONObject me) {
        account = me;
    }
}
