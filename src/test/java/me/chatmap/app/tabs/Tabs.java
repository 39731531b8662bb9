package me.chatmap.app.tabs;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.user.ApiClient;

/** Seeding, logging in and hosting for the tab tests. */
final class Tabs {
    private static int count;

    /** A user name no other test uses. */
    static String name() {
        return "tab" + (++count) + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** A user (sex 1 female, 2 male) with an offer at lat/lon when lat is not null. */
    static String user(String name, int sex, Double lat, double lon) {
        return "{\"name\":\"" + name + "\",\"password\":\"pw\",\"fullname\":\"Full " + name + "\",\"sex\":" + sex
                + (lat == null ? "" : ",\"offer\":{\"latitude\":" + lat + ",\"longitude\":" + lon + "}") + "}";
    }

    static JSONObject seed(String json) throws Exception {
        return Backend.start().seed(json);
    }

    static void login(String name) throws Exception {
        Backend.serverDown(false);
        ApiClient.getInstance().getSessionManager().setAuth(ApiClient.login(name, "pw"));
    }

    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The main screen of the logged-in user, its pages made. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Selects tab i of the main screen and returns its page. */
    static <T extends Fragment> T tab(AppCompatActivity main, int i, Class<T> page) {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(i).select();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return page.cast(f);
        throw new AssertionError("no page " + page);
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A pull on a SwipyRefreshLayout from its top (down) or its bottom (up). */
    static void pull(View layout, boolean fromTop) {
        float y = 300, to = fromTop ? 600 : 0;
        touch(layout, MotionEvent.ACTION_DOWN, 10, y);
        touch(layout, MotionEvent.ACTION_MOVE, 10, (y + to) / 2);
        touch(layout, MotionEvent.ACTION_MOVE, 10, to);
        touch(layout, MotionEvent.ACTION_UP, 10, to);
    }

    /** The list row or cell showing text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** A tap (touch down and up) on the list row or cell showing text. */
    static void tap(RecyclerView list, String text) {
        View c = row(list, text);
        touch(list, MotionEvent.ACTION_DOWN, c.getLeft() + 2, c.getTop() + 2);
        touch(list, MotionEvent.ACTION_UP, c.getLeft() + 2, c.getTop() + 2);
    }

    /** Whether the view or one below it shows text. */
    static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The view with id in the page (a child fragment of parent) of the given class. */
    static <T extends View> T view(Fragment parent, Class<?> page, int id) {
        idle();
        for (Fragment f : parent.getChildFragmentManager().getFragments())
            if (page.isInstance(f)) return f.getView().findViewById(id);
        throw new AssertionError("no page " + page);
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
