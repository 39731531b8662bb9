// Stand-in for the Odnoklassniki SDK's OkListener: a(JSONObject) is onSuccess, a(String) onError.
package ru.ok.android.sdk;

import org.json.JSONObject;

public interface h {
    void a(JSONObject json);

    void a(String error);
}
