/*
 * Robolectric tests of OfferLikesActivity against the test server. A fresh user is signed in
 * through SettingsActivityTest's login, with an offer when the test needs one, and the screen is
 * opened with the offer id as the "id" extra. The tests seed 101 likes and check that they arrive
 * newest first and that the older page loads from the bottom. They also check that pushed add and
 * remove broadcasts toggle the empty view, and that a failed load shows the error panel while
 * retry starts a new load.
 */
package me.chatmap.app.activity;

import static me.chatmap.app.activity.SettingsActivityTest.login;
import static me.chatmap.app.activity.SettingsActivityTest.unique;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.model.Like;

@RunWith(RobolectricTestRunner.class)
public class OfferLikesActivityTest {
    static { Backend.start(); }

    /**
     * JUnit makes a new instance for each test, so each test gets its own user.
     */
    private final String name = unique();

    /**
     * Signs the user in with one offer seeded and reads that offer's id from the reply.
     */
    private long offerId() throws Exception {
        return login(name, ",\"offer\":{\"type\":1,\"latitude\":55.75,\"longitude\":37.62}", "").getJSONObject("offer").getLong("id");
    }

    private static OfferLikesActivity open(Long offerId) {
        return Robolectric.buildActivity(OfferLikesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfferLikesActivity.class).putExtra("id", offerId)).setup().get();
    }

    /**
     * All three events share one timestamp; a drag from 400 to 100 moves the finger up, as at the
     * list's bottom edge.
     */
    private static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void likesLoadAndPageFromTheBottom() throws Exception {
        long offerId = offerId();
        StringBuilder users = new StringBuilder(), likes = new StringBuilder();
        // Users f0 to f100, each liking the signed-in user, give one like more than a full page of
        // 100.
        for (int i = 0; i < 101; i++) {
            String sep = i == 0 ? "" : ",";
            users.append(sep).append("{\"name\":\"").append(name).append('f').append(i).append("\",\"password\":\"secret1\"}");
            likes.append(sep).append("{\"from\":\"").append(name).append('f').append(i).append("\",\"to\":\"").append(name).append("\"}");
        }
        Backend.start().seed("{\"users\":[" + users + "],\"likes\":[" + likes + "]}");
        OfferLikesActivity activity = open(offerId);
        Backend.await(() -> activity.likes.size() == 100);
        // The first page holds the 100 newest likes, so f100 is first and f0 is left for the next
        // page.
        assertEquals(name + "f100", ((Like) activity.likes.get(0)).user.name);

        activity.recyclerView.scrollToPosition(99);
        // One second of idle time lets the scroll to the last loaded row settle before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull(activity.refreshLayout, 400, 100);
        Backend.await(() -> activity.likes.size() == 101);
        // The older page appends f0 at the end, and the adapter shows all 101 rows.
        assertEquals(name + "f0", ((Like) activity.likes.get(100)).user.name);
        assertEquals(101, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pushedLikesAreAddedAndRemoved() throws Exception {
        OfferLikesActivity activity = open(offerId());
        // Once the first load finishes, the offer with no likes shows the empty view.
        Backend.await(() -> !activity.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // The like is built locally, so only the broadcast, not the server, adds it.
        Like like = Like.fromJson(new JSONObject("{\"id\":7,\"user\":{\"id\":3,\"name\":\"bob\",\"sex\":2}}"));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.sendBroadcast(new Intent("broadcast_gcm_like_add").putExtra("type", 21).putExtra("like", like));
        Backend.await(() -> activity.likes.size() == 1);
        assertEquals(View.GONE, activity.emptyView.getVisibility());

        // A remove broadcast (type 22) with the same id 7 takes the like out again and brings back
        // the empty view.
        broadcasts.sendBroadcast(new Intent("broadcast_gcm_like_remove").putExtra("type", 22).putExtra("like_id", 7L));
        Backend.await(() -> activity.likes.isEmpty());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryReloads() throws Exception {
        // This user has no offer, and id -1 matches none, so the load fails with the server's
        // message.
        login(name, "", "");
        OfferLikesActivity activity = open(-1L);
        Backend.await(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.contentLayout.getVisibility());
        assertEquals("Offer not found", ShadowToast.getTextOfLatestToast());

        // Retry swaps the panels at once, before its reload runs; that reload fails too and shows
        // the error panel again.
        activity.findViewById(R.id.errorButton).performClick();
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        Backend.await(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
    }
}
