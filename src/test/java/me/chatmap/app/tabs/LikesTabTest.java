/*
 * Tests the likes tab: its first page lists who liked the user and its second whom the user liked,
 * a tap opens a profile, and a pull from the bottom loads the next page. Each test seeds users and
 * likes, logs in, hosts or opens the tab and waits for the list to fill. `Tabs.view` reaches a
 * view inside a given child page. One test removes the fragment while `loadLikes` runs; `release`
 * is run only after the removal.
 */
package me.chatmap.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.model.User;
import me.chatmap.app.ui.callback.LikesFragment;
import me.chatmap.app.ui.likes.LikesFromSelfFragment;
import me.chatmap.app.ui.likes.LikesToSelfFragment;

@RunWith(RobolectricTestRunner.class)
public class LikesTabTest {
    static { Backend.start(); }

    /** J9: the first tab lists who liked the user, the second whom the user liked; a tap opens the profile. */
    @Test
    public void likesListsShowLikesToAndFromUser() throws Exception {
        String me = Tabs.name(), fan = Tabs.name(), idol = Tabs.name();
        // One like from the fan to the user and one from the user to the idol, so each list gets
        // exactly one row.
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "," + Tabs.user(fan, 1, null, 0) + "," + Tabs.user(idol, 1, null, 0)
                + "],\"likes\":[{\"from\":\"" + fan + "\",\"to\":\"" + me + "\"},{\"from\":\"" + me + "\",\"to\":\"" + idol + "\"}]}");
        Tabs.login(me);
        MainActivity activity = Tabs.main();
        LikesFragment likes = Tabs.tab(activity, 2, LikesFragment.class);
        RecyclerView toMe = Tabs.view(likes, LikesToSelfFragment.class, R.id.recyclerView);
        Backend.await(() -> Tabs.shows(toMe, "Full " + fan));
        assertEquals(1, toMe.getAdapter().getItemCount());
        // The grid has three columns.
        assertEquals(3, ((GridLayoutManager) toMe.getLayoutManager()).getSpanCount());

        ((TabLayout) likes.getView().findViewById(R.id.tab)).getTabAt(1).select();
        RecyclerView fromMe = Tabs.view(likes, LikesFromSelfFragment.class, R.id.recyclerView);
        Backend.await(() -> Tabs.shows(fromMe, "Full " + idol));
        assertEquals(1, fromMe.getAdapter().getItemCount());
        Tabs.tap(fromMe, "Full " + idol);
        // The profile is opened with a plain start, carrying the user as an extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(idol, ((User) intent.getSerializableExtra("user")).name);
    }

    /** Leaving the likes screen while both lists load crashes nothing. */
    @Test
    public void leavingDuringTheLoadCrashesNothing() throws Exception {
        String me = Tabs.name();
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "]}");
        Tabs.login(me);
        LikesFragment likes = new LikesFragment();
        AppCompatActivity host = Tabs.host(likes);
        // Lets the initial load finish before holding, so only the loadLikes call below is under
        // way at removal.
        Tabs.idle();
        Runnable release = Backend.hold();
        likes.loadLikes();
        host.getSupportFragmentManager().beginTransaction().remove(likes).commitNow();
        release.run();
    }

    /** A pull from the bottom appends the page after the last like; a failed page keeps the list. */
    @Test
    public void pullFromBottomAppendsNextPage() throws Exception {
        String me = Tabs.name();
        StringBuilder users = new StringBuilder(Tabs.user(me, 2, null, 0)), likes = new StringBuilder();
        // 101 fans, so the first page holds 100 and the 101st needs the next page.
        for (int i = 0; i < 101; i++) {
            String fan = Tabs.name();
            users.append(',').append(Tabs.user(fan, 1, null, 0));
            likes.append(i == 0 ? "" : ",").append("{\"from\":\"" + fan + "\",\"to\":\"" + me + "\"}");
        }
        Tabs.seed("{\"users\":[" + users + "],\"likes\":[" + likes + "]}");
        Tabs.login(me);
        LikesFragment fragment = new LikesFragment();
        Tabs.host(fragment);
        RecyclerView list = Tabs.view(fragment, LikesToSelfFragment.class, R.id.recyclerView);
        View refresh = Tabs.view(fragment, LikesToSelfFragment.class, R.id.recyclerViewRefresh);
        Backend.await(() -> list.getAdapter().getItemCount() == 100);
        // Scrolls to the last loaded row so the pull happens at the end of the list.
        list.scrollToPosition(99);
        Tabs.idle();

        // A page request that fails must leave the 100 rows in place and show no error layout.
        Backend.serverDown(true);
        Tabs.pull(refresh, false);
        Backend.await(() -> !((com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout) refresh).isRefreshing());
        assertEquals(100, list.getAdapter().getItemCount());
        assertFalse(Tabs.view(fragment, LikesToSelfFragment.class, R.id.error).getVisibility() == View.VISIBLE);
        Backend.serverDown(false);
        Tabs.pull(refresh, false);
        // With the server back, the same pull appends the 101st like.
        Backend.await(() -> list.getAdapter().getItemCount() == 101);
    }
}
