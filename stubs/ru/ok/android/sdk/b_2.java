// Stand-in for the Odnoklassniki SDK's Odnoklassniki class; the account it signs in as is set by the host (setAccount).
package ru.ok.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import ru.ok.android.sdk.a.a_2;

public final class b_2 {
    static final int AUTH_REQUEST = 3000;
    static JSONObject account;
    private static b_2 instance;
    private String accessToken;

    /** The user "users.getCurrentUser" returns ("uid", "first_name", "gender", "birthday", "pic_1", ...); null: none. */
    public static void setAccount(JSONObject user) {
        account = user;
    }

    /** createInstance */
    public static b_2 a(Context context, String appId, String appKey) {
        instance = new b_2();
        return instance;
    }

    /** getInstance */
    public static b_2 a() {
        return instance;
    }

    /** requestAuthorization */
    public void a(Activity activity, String redirectUri, a_2 authType, String... scopes) {
        activity.startActivityForResult(new Intent(activity, OkAuthActivity.class), AUTH_REQUEST);
    }

    /** isActivityRequestOAuth */
    public boolean a(int requestCode) {
        return requestCode == AUTH_REQUEST;
    }

    /** onAuthActivityResult */
    public void a(int requestCode, int resultCode, Intent data, h listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.a("canceled");
        } else if (data.hasExtra("error")) {
            listener.a(data.getStringExtra("error"));
        } else {
            accessToken = data.getStringExtra("access_token");
            try {
                listener.a(new JSONObject().put("access_token", accessToken));
            } catch (JSONException e) {
                listener.a(e.getMessage());
            }
        }
    }

    /** request: a blocking API call; "users.getCurrentUser" answers the signed-in user. */
    public String a(String method, String httpMethod) throws IOException {
        if (accessToken == null || account == null || !accessToken.equals("ok" + account.optLong("uid"))) {
            throw new IOException("not authorized");
        }
        if (!method.equals("users.getCurrentUser")) {
            throw new IOException("unknown method " + method);
        }
        return account.toString();
    }
}
