// Stand-in for the Facebook SDK's GraphRequest: a "me" request answered from the token's profile, with the fields asked for.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the "me" request locally from the token's profile with no network call, and its callback
 * gets only the JSON object, unlike the Facebook SDK, which also passes a GraphResponse.
 */
public final class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The callback runs on the main thread. */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                Object value = token.me.opt(field.trim());
                if (value != null) me.put(field.trim(), value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me);
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object);
    }
}
