/*
 * Feeds GCM-style push bundles straight into MyGcmPushService and checks what the app does with
 * them. When the process is not in front, pushes become notifications; when it is, they update
 * badges and a snackbar on MainActivity. Background pushes and pushes without a session yield
 * nothing. The class also covers Play Services registration and the language test notification.
 * seedPushes() creates two users through Backend and keeps, per push flag, the JSON the server
 * returned for a chat, messages, a comment and a like; deliver() wraps one of these as the push's
 * data. appInFront sets through the shadow ActivityManager whether the app counts as in front, and
 * that is reset to not in front around every test.
 */
package me.chatmap.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.CommentsActivity;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.gcm.GcmUpdateService;
import me.chatmap.app.gcm.MyGcmPushService;
import me.chatmap.app.gcm.MyGcmService;
import me.chatmap.app.language.LanguageTestService;
import me.chatmap.app.user.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static { Backend.start(); }

    /**
     * Before and after each test, resets the support-library singletons and reports the app as not
     * in front, so neither a stale receiver nor an earlier front state changes how pushes are
     * handled.
     */
    @Before
    @After
    public void resetHost() throws Exception {
        Main.resetSupportSingletons();
        appInFront(false);
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private String me, other;
    /**
     * The id of my seeded offer, compared with the offer_id that comment notifications and
     * snackbars open.
     */
    private long offer;
    /** Each flag's key and value in the push's inner "data". */
    private final Map<Integer, Object[]> pushes = new HashMap<>();

    /** Me logged in; the other user opens a chat with me, writes again, closes it, comments on my offer and likes me. */
    private void seedPushes() throws Exception {
        me = Main.name();
        other = Main.name();
        JSONObject seeded = Main.users(me, other);
        String mine = seeded.getJSONObject(me).getString("access_token"), theirs = seeded.getJSONObject(other).getString("access_token");
        long myId = seeded.getJSONObject(me).getJSONObject("user").getLong("id");
        offer = seeded.getJSONObject(me).getJSONObject("offer").getLong("id");
        Main.login(me);
        // The other user opens a chat with me by writing "hi"; its id is needed for the later
        // message and close calls.
        long chat = Main.call("POST", "/users/" + myId + "/chat", theirs, "message", "hi").getJSONObject("chat").getLong("id");
        // Flag 1 carries the chat as it appears in my own chat list, not as its creator got it
        // back.
        pushes.put(1, new Object[]{"chat", Main.call("GET", "/self/chats", mine).getJSONArray("chats").get(0)});
        pushes.put(2, new Object[]{"message", Main.call("POST", "/chats/" + chat + "/message", theirs, "message", "again").get("message")});
        pushes.put(3, new Object[]{"message", Main.call("POST", "/chats/" + chat + "/close", theirs).get("message")});
        Object comment = Main.call("POST", "/offers/" + offer + "/comment", theirs, "comment", "nice", "user_tags", "[]").get("comment");
        pushes.put(11, new Object[]{"comment", comment});
        // Flags 11 and 12 share the same comment object and differ only in flag; the tests show
        // flag 12 leading to the reply snackbar and flag 11 to the plain comment one.
        pushes.put(12, new Object[]{"comment", comment});
        Main.call("POST", "/users/" + myId + "/like", theirs);
        // The like is read back from my likes listing, so flags 21 and 22 carry the server's own
        // record and its id.
        JSONObject like = Main.call("GET", "/users/" + myId + "/likes", mine, "type", "0").getJSONArray("likes").getJSONObject(0);
        pushes.put(21, new Object[]{"like", like});
        pushes.put(22, new Object[]{"like_id", like.getLong("id")});
    }

    private void deliver(int flag) throws Exception {
        deliver(flag, "false");
    }

    private void deliver(int flag, String background) throws Exception {
        Bundle push = new Bundle();
        push.putString("flag", String.valueOf(flag));
        push.putString("is_background", background);
        // The payload is nested twice: the bundle's "data" string holds a JSON object whose own
        // "data" member maps the flag's key to its value; flag 22, for example, gives
        // {"data":{"like_id":id}}.
        push.putString("data", new JSONObject().put("data", new JSONObject().put((String) pushes.get(flag)[0], pushes.get(flag)[1])).toString());
        Robolectric.buildService(MyGcmPushService.class).create().get().onMessageReceived("sender", push);
    }

    /** The host reports the app's process in front or not, as Android does while one of its activities is or isn't. */
    private void appInFront(boolean front) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), android.os.Process.myPid(), null);
        // The shadow ActivityManager reports just one process entry for this package, with
        // FOREGROUND or CACHED importance.
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs main-looper work posted up to 300 ms ahead, so UI triggered by the intent, such as
        // a snackbar, is shown before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main;
    }

    private static String badge(MainActivity main, int tab) {
        return ((TextView) ((TabLayout) main.findViewById(R.id.tab)).getTabAt(tab).getCustomView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void pushesWhileTheAppIsNotInFrontShowNotificationsThatOpenTheirPlace() throws Exception {
        seedPushes();
        // Each flag is delivered with is_background "false" while the app is reported not in
        // front.
        for (int flag : new int[]{1, 2, 3, 11, 12, 21, 22}) deliver(flag);

        Map<Integer, Intent> taps = new HashMap<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            // Taps are keyed by their "type" extra; a later notification with the same type
            // replaces the earlier one in the map.
            taps.put(tap.getIntExtra("type", 0), tap);
            assertEquals(other, n.extras.getString(Notification.EXTRA_TITLE));
        }
        // Exactly the six flags other than 22 show up as tap types, so the like_id push gives no
        // notification of its own type.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 11, 12, 21)), taps.keySet());

        // The message notification opens MainActivity on tab 3, and the like notification, below,
        // opens it on tab 2.
        assertEquals(3, ((TabLayout) open(taps.get(2)).findViewById(R.id.tab)).getSelectedTabPosition());
        MainActivity likes = open(taps.get(21));
        assertEquals(2, ((TabLayout) likes.findViewById(R.id.tab)).getSelectedTabPosition());
        MainActivity comment = open(taps.get(12));
        // The comment-reply notification opens with a snackbar whose action leads to
        // CommentsActivity for my offer.
        assertEquals(comment.getString(R.string.snackbar_message_offer_comment_reply), Main.snackbar(comment));
        comment.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        Intent comments = shadowOf(comment).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(offer, comments.getLongExtra("offer_id", 0));
    }

    @Test
    public void pushesWhileTheAppIsInFrontUpdateTheMainScreen() throws Exception {
        seedPushes();
        MainActivity main = open(new Intent(context, MainActivity.class));
        // The app is reported in front only after the activity is open and before any push
        // arrives.
        appInFront(true);
        deliver(21);
        deliver(1);
        deliver(2);
        deliver(11);
        shadowOf(Looper.getMainLooper()).idle();
        // The one like push counts on tab 2; the chat and message pushes give 2 on tab 3.
        assertEquals("1", badge(main, 2));
        assertEquals("2", badge(main, 3));
        for (int tab : new int[]{2, 3}) {
            ((TabLayout) main.findViewById(R.id.tab)).getTabAt(tab).select();
            assertEquals("0", badge(main, tab));
        }
        assertEquals(main.getString(R.string.snackbar_message_offer_comment), Main.snackbar(main));
        // While the app is in front, none of the four pushes becomes a notification.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        main.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        assertEquals(offer, shadowOf(main).getNextStartedActivity().getLongExtra("offer_id", 0));
    }

    @Test
    public void backgroundPushesAndPushesWithoutASessionAreDropped() throws Exception {
        seedPushes();
        // With is_background given as "TRUE", the push is dropped although the session is still
        // valid; the second delivery is dropped because there is no session.
        deliver(21, "TRUE");
        ApiClient.getInstance().getSessionManager().clearAuth();
        deliver(21);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void registrationSendsTheTokenToTheServerOnlyWithPlayServices() throws Exception {
        String name = Main.name();
        Main.users(name);
        Main.login(name);
        // No Play Services package is installed yet, so the activity shows the error toast and
        // starts no registration service.
        MainActivity without = open(new Intent(context, MainActivity.class));
        assertTrue(ShadowToast.showedToast(without.getString(R.string.error_google_play_serviced_not_installed)));
        assertEquals(null, shadowOf(without).getNextStartedService());

        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        // Installing a package named com.google.android.gms is enough for the next launch to start
        // MyGcmService.
        shadowOf(context.getPackageManager()).installPackage(services);
        Intent register = shadowOf(open(new Intent(context, MainActivity.class))).getNextStartedService();
        assertEquals(MyGcmService.class.getName(), register.getComponent().getClassName());
        Robolectric.buildIntentService(MyGcmService.class, register).create().handleIntent();
        String token = PreferenceStore.getGcmToken(context);
        assertNotNull(token);

        boolean[] complete = {false};
        // The receiver is registered before the update service runs, so the completion broadcast
        // that service sends cannot be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                complete[0] = true;
            }
        }, new IntentFilter("broadcast_gcm_registration_complete"));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The token upload runs from an alarm whose PendingIntent targets GcmUpdateService; the
        // test runs that intent by hand.
        Intent update = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(GcmUpdateService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildIntentService(GcmUpdateService.class, update).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // The server now holds the same token that MyGcmService saved locally, the broadcast has
        // arrived, and no alarm is left pending.
        assertEquals(token, Backend.start().stored(name).getString("gcm_token"));
        assertTrue(complete[0]);
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void languageTestServiceShowsItsNotificationInTheChosenLanguage() {
        // commit rather than apply, so the preference is written before the service reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", "ru").commit();
        Robolectric.buildIntentService(LanguageTestService.class, new Intent(context, LanguageTestService.class)).create().handleIntent();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // The expected strings are read from context after the service ran; the last assertion
        // shows its locale is then ru, so these are the ru texts.
        assertEquals(context.getString(R.string.notification_chat_message), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.enter_message), shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("ru", context.getResources().getConfiguration().locale.getLanguage());
    }
}
