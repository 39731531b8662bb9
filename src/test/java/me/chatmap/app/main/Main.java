package me.chatmap.app.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.user.ApiClient;

/** Seeding, logging in and view lookups for the main, login and push tests. */
final class Main {
    private static int count;

    /** A user name no other test uses. */
    static String name() {
        return "ml" + (++count) + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** Seeds users (name, password "pw", the given sex) and returns their access tokens and offers by name. */
    static JSONObject users(String... names) throws Exception {
        StringBuilder json = new StringBuilder();
        for (String n : names)
            json.append(json.length() == 0 ? "" : ",").append("{\"name\":\"").append(n).append("\",\"password\":\"pw\",\"sex\":2,"
                    + "\"offer\":{\"latitude\":55.7,\"longitude\":37.6}}");
        return Backend.start().seed("{\"users\":[" + json + "]}");
    }

    /** Logs in through ApiClient and stores the session, as LoginActivity does. */
    static void login(String name) throws Exception {
        ApiClient.getInstance().getSessionManager().setAuth(ApiClient.login(name, "pw"));
    }

    /** One API call on the stand-in server as the holder of token; returns its "data". */
    static JSONObject call(String method, String path, String token, String... params) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        for (int i = 0; i < params.length; i += 2) p.put(params[i], params[i + 1]);
        return Backend.start().call(method, path, p).getJSONObject("data");
    }

    /** The shown view under root whose text is text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Robolectric resets no support-library singleton between tests: drops the snackbar queue and the local receivers tests leave. */
    static void resetSupportSingletons() throws Exception {
        for (String[] f : new String[][]{{"android.support.design.widget.SnackbarManager", "snackbarManager"},
                {"android.support.v4.content.LocalBroadcastManager", "mInstance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The text of the snackbar on screen, or null. */
    static String snackbar(Activity activity) {
        TextView text = (TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
