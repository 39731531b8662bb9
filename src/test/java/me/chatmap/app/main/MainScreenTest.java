/*
 * Exercises MainActivity under Robolectric, each test with a freshly seeded, logged-in user:
 * logout through Settings, the location-off and update snackbars, the rate and share prompts, the
 * FAB following the camera, and the one-time tour. main() seeds a unique user, stores its session,
 * builds the activity and idles the main looper so work posted during setup has run. Backend is
 * shared by the whole JVM, so a test that changes server state, such as the version, restores it
 * in finally. Support-library singletons are reset around every test.
 */
package me.chatmap.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.LoginActivity;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.activity.SettingsActivity;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.model.Sex;
import me.chatmap.app.storage.CleanupService;
import me.chatmap.app.ui.fab.ExtendedFloatingActionButton;
import me.chatmap.app.ui.fab.FabMode;
import me.chatmap.app.user.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    static { Backend.start(); }

    /**
     * Runs before and after each test because SnackbarManager and LocalBroadcastManager keep
     * static instances that Robolectric does not reset; without this, a snackbar or receiver from
     * one test would reach the next.
     */
    @Before
    @After
    public void resetSupportSingletons() throws Exception {
        Main.resetSupportSingletons();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private static MainActivity main() throws Exception {
        String name = Main.name();
        Main.users(name);
        Main.login(name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void logoutClearsSessionAndCacheAndOpensLogin() throws Exception {
        MainActivity main = main();
        PreferenceStore.setChatsRefreshed(context, true);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Handing back a result for request code 101 is what triggers the logout checked below.
        shadowOf(main).receiveResult(settings, 101, new Intent());

        assertFalse(ApiClient.getInstance().getSessionManager().isLoggedIn());
        Intent cleanup = shadowOf(main).getNextStartedService();
        assertEquals(CleanupService.class.getName(), cleanup.getComponent().getClassName());
        // handleIntent runs the service synchronously, so its effect on the chats-refreshed flag
        // can be asserted straight after.
        Robolectric.buildIntentService(CleanupService.class, cleanup).create().handleIntent();
        assertFalse(PreferenceStore.isChatsRefreshed(context));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** J23: location off and a newer version on the server: their snackbars come one after another, each action opening its screen. */
    @Test
    public void locationOffThenUpdateSnackbarsOpenTheirScreens() throws Exception {
        grantLocation();
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        // Version code 2 on the server makes the app see an update; the seed outlasts this test,
        // hence the finally block.
        Backend.start().seed("{\"version\":{\"name\":\"1.1\",\"code\":2,\"package\":\"me.chatmap.app\"}}");
        try {
            MainActivity main = main();
            Map<String, String> actions = new HashMap<>();
            // The two snackbars come one after another in no fixed order. Each pass waits for a
            // text not yet recorded, clicks its action and records the started intent as "action
            // data" under that text.
            for (int i = 0; i < 2; i++) {
                Backend.await(() -> Main.snackbar(main) != null && !actions.containsKey(Main.snackbar(main)));
                String shown = Main.snackbar(main);
                main.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
                Intent action = shadowOf(main).getNextStartedActivity();
                actions.put(shown, action.getAction() + " " + action.getDataString());
            }
            // The location snackbar opens the location settings with no data, which the
            // concatenation renders as "null".
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS + " null", actions.get(main.getString(R.string.snackbar_message_location_off)));
            assertEquals(Intent.ACTION_VIEW + " market://details?id=me.chatmap.app", actions.get(main.getString(R.string.snackbar_message_update)));
        } finally {
            // Version code 1 goes back so that later tests on the shared Backend see no update.
            Backend.start().seed("{\"version\":{\"name\":\"1.0\",\"code\":1,\"package\":\"me.chatmap.app\"}}");
        }
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void rateOrShareOnlyAfterFourLaunchesAndNotOnceAccepted() throws Exception {
        String name = Main.name();
        Main.users(name);
        Main.login(name);
        String rate = context.getString(R.string.snackbar_message_rate), share = context.getString(R.string.snackbar_message_share);
        Set<String> seen = new HashSet<>();
        // MainActivity is relaunched until both prompts have appeared, capped at 60 launches so
        // the test ends if one never does.
        for (int launch = 1; launch <= 60 && seen.size() < 2; launch++) {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = screen.get();
            shadowOf(Looper.getMainLooper()).idle();
            String shown = Main.snackbar(main);
            // No prompt may appear during the first four launches.
            if (launch <= 4) assertNull(shown);
            if (rate.equals(shown) || share.equals(shown)) {
                // A prompt that comes back after its action was clicked fails here, because seen
                // already holds it.
                assertTrue("shown again after it was accepted", seen.add(shown));
                main.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
                Intent action = shadowOf(main).getNextStartedActivity();
                assertEquals(rate.equals(shown) ? Intent.ACTION_VIEW : Intent.ACTION_CHOOSER, action.getAction());
            }
            screen.pause().stop();
        }
        assertEquals(2, seen.size());
        assertTrue(PreferenceStore.isRateAppDialogAccepted(context) && PreferenceStore.isShareAppDialogAccepted(context));
    }

    /** J7: the own location goes online; the FAB moves the camera there, then shows the person icon and opens Settings. */
    @Test
    public void ownLocationGoesOnlineTheFilterDefaultsToTheOtherSexAndTheFabFollowsTheCamera() throws Exception {
        grantLocation();
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10);
        here.setLongitude(20);
        // A last known GPS fix at latitude 10, longitude 20 is what the activity should pick up
        // and send to the server.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = main();
        String name = ApiClient.getInstance().getSessionManager().getProfile().name;
        // Waits until the logged-in user's offer on the server shows longitude 20, which shows the
        // own location was uploaded.
        Backend.await(() -> longitude(name) == 20);
        assertEquals(Sex.FEMALE, PreferenceStore.getFilterUserSex(main));
        ExtendedFloatingActionButton fab = main.findViewById(R.id.fab);
        assertEquals(R.drawable.ic_location_focus_white, shadowOf(fab.getDrawable()).getCreatedFromResId());
        fab.performClick();
        // The mode change follows the camera move asynchronously, hence the wait.
        Backend.await(() -> fab.getMode() == FabMode.PERSON);
        assertEquals(R.drawable.ic_person_white, shadowOf(fab.getDrawable()).getCreatedFromResId());
        fab.performClick();
        // The second click, now in PERSON mode, starts an activity for result with request code
        // 106.
        assertEquals(106, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    private static double longitude(String name) throws Exception {
        return Backend.start().stored(name).getJSONObject("offer").getJSONObject("location").getDouble("longitude");
    }

    @Test
    public void tourShowsFiveTipsInTurnOnlyOnce() throws Exception {
        MainActivity main = main();
        View screen = main.getWindow().getDecorView();
        // Decor view children are counted before the tour so that its overlay's removal can be
        // checked.
        int layers = ((ViewGroup) screen).getChildCount();
        for (int title : new int[]{R.string.tour_map_title, R.string.tour_list_title, R.string.tour_likes_title,
                R.string.tour_chats_title, R.string.tour_fab_title}) {
            View tip = Main.find(screen, main.getString(title));
            assertNotNull(tip);
            ((View) tip.getParent().getParent()).performClick();
            assertNull(Main.find(screen, main.getString(title)));
        }
        // After the fifth tip the decor view has one child fewer, so the tour layer is removed,
        // not just hidden.
        assertEquals(layers - 1, ((ViewGroup) screen).getChildCount());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A second MainActivity for the same session shows no first tip, so the tour runs only
        // once.
        assertNull(Main.find(again.getWindow().getDecorView(), main.getString(R.string.tour_map_title)));
    }
}
