// Stand-in for the Facebook SDK's CallbackManagerImpl: hands a login result to the callback registered for its request code.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, FacebookCallback<LoginResult>> callbacks = new HashMap<Integer, FacebookCallback<LoginResult>>();

    public void registerCallback(int requestCode, FacebookCallback<LoginResult> callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
        if (callback == null) return false;
        // A result other than RESULT_OK calls no method of the callback here, unlike the Facebook
        // SDK's login, which reports a cancel through onCancel.
        if (resultCode == Activity.RESULT_OK) {
            try {
                callback.onSuccess(new LoginResult(new AccessToken(new JSONObject(data.getStringExtra("me")))));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        }
        return true;
    }

    public enum RequestCodeOffset {
        Login;

        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }
}
