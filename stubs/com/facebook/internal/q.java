// Stand-in for the Facebook SDK's CallbackManagerImpl: hands a login result to the callback registered for its request code.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.al;
import com.facebook.n;
import com.facebook.t;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class q implements n {
    private final Map<Integer, t> callbacks = new HashMap<Integer, t>();

    public void register(int requestCode, t callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        t callback = callbacks.get(requestCode);
        if (callback == null) return false;
        if (resultCode == Activity.RESULT_OK) {
            try {
                callback.a(new al(new AccessToken(new JSONObject(data.getStringExtra("me")))));
            } catch (JSONException e) {
                callback.a(new com.facebook.v(e.getMessage()));
            }
        }
        return true;
    }
}
