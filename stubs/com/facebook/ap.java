// Stand-in for the Facebook SDK's GraphRequest.GraphJSONObjectCallback: a(JSONObject) gets the "me" object.
package com.facebook;

import org.json.JSONObject;

public interface ap {
    void a(JSONObject object);
}
