// Stand-in for the Odnoklassniki SDK's Odnoklassniki class; the account it signs in as is set by the host (setAccount).
package ru.ok.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import ru.ok.android.sdk.util.OkAuthType;

/**
 * Answers only "users.getCurrentUser", with the account given to setAccount, and only when the
 * token OkAuthActivity returned is "ok" plus that account's uid; the real SDK sends any method to
 * the Odnoklassniki API over the network.
 */
public final class Odnoklassniki {
    static final int AUTH_REQUEST = 3000;
    static JSONObject account;
    private static Odnoklassniki instance;
    private String accessToken;

    /** The user "users.getCurrentUser" returns ("uid", "first_name", "gender", "birthday", "pic_1", ...); null: none. */
    public static void setAccount(JSONObject user) {
        account = user;
    }

    public static Odnoklassniki createInstance(Context context, String appId, String appKey) {
        instance = new Odnoklassniki();
        return instance;
    }

    public static Odnoklassniki getInstance() {
        return instance;
    }

    public void requestAuthorization(Activity activity, String redirectUri, OkAuthType authType, String... scopes) {
        activity.startActivityForResult(new Intent(activity, OkAuthActivity.class), AUTH_REQUEST);
    }

    public boolean isActivityRequestOAuth(int requestCode) {
        return requestCode == AUTH_REQUEST;
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data, OkListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onError("canceled");
        } else if (data.hasExtra("error")) {
            listener.onError(data.getStringExtra("error"));
        } else {
            accessToken = data.getStringExtra("access_token");
            try {
                listener.onSuccess(new JSONObject().put("access_token", accessToken));
            } catch (JSONException e) {
                listener.onError(e.getMessage());
            }
        }
    }

    /** A blocking API call; "users.getCurrentUser" answers the signed-in user. */
    public String request(String method, String httpMethod) throws IOException {
        if (accessToken == null || account == null || !accessToken.equals("ok" + account.optLong("uid"))) {
            throw new IOException("not authorized");
        }
        if (!method.equals("users.getCurrentUser")) {
            throw new IOException("unknown method " + method);
        }
        return account.toString();
    }
}
