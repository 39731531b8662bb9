package me.chatmap.app.activity;

import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import backend.StandInServer;
import me.chatmap.app.Backend;
import me.chatmap.app.model.User;
import me.chatmap.app.user.ApiClient;

/** Seeds the stand-in server and signs a user in, for the chat, comments and profile tests. */
final class ChatProfileFixture {
    static final StandInServer SERVER = Backend.start();
    private static int count;

    /** A user name no other test uses. */
    static String name(String base) {
        return base + System.currentTimeMillis() % 100000000 + "x" + count++;
    }

    /** Seeds JSON written with single quotes; every user's password is "secret". */
    static JSONObject seed(String json) throws Exception {
        return SERVER.seed(json.replace('\'', '"'));
    }

    static String user(String name, String extra) {
        return "{'name':'" + name + "','password':'secret','fullname':'" + name + "','sex':1" + extra + "}";
    }

    static void login(String name) throws Exception {
        ApiClient.getInstance().getSessionManager().setAuth(ApiClient.login(name, "secret"));
    }

    static User profile(JSONObject seeded, String name) throws Exception {
        return ApiClient.getInstance().getUserInfo(id(seeded, name)).user;
    }

    static long id(JSONObject seeded, String name) throws Exception {
        return seeded.getJSONObject(name).getJSONObject("user").getLong("id");
    }

    /** A server call as the signed-in user; returns its data. */
    static JSONObject call(String method, String path, String... kv) throws Exception {
        return callAs(ApiClient.getInstance().getSessionManager().getToken(), method, path, kv);
    }

    static JSONObject callAs(String token, String method, String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", token);
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return SERVER.call(method, path, p).getJSONObject("data");
    }

    /** Drags a finger down (dy > 0, a pull at the top edge) or up across the view. */
    static void pull(View view, float dy) {
        float y = dy > 0 ? 10 : 350;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }
}
