/*
 * Tests the chats tab: the list's rows and opening a chat, the error layout and its retry, the
 * rows read back when the server is down, and removing the fragment mid-fetch. `seedChat` seeds
 * two users and one chat holding a single "hello" from the other user, then logs in as the first.
 * It returns the row title the tests look for in the list. `Tabs` helpers host the fragments, wait
 * on the main looper and search the list views.
 */
package me.chatmap.app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.activity.ChatActivity;
import me.chatmap.app.model.Chat;
import me.chatmap.app.ui.callback.ChatsFragment;

@RunWith(RobolectricTestRunner.class)
public class ChatsTabTest {
    static { Backend.start(); }

    private static String seedChat(String me, String other) throws Exception {
        Tabs.seed("{\"users\":[" + Tabs.user(me, 2, null, 0) + "," + Tabs.user(other, 1, null, 0) + "],\"chats\":[{\"from\":\""
                + other + "\",\"to\":\"" + me + "\",\"messages\":[{\"from\":\"" + other + "\",\"message\":\"hello\"}]}]}");
        Tabs.login(me);
        // The row title is the other user's full name, which the seeded users carry as "Full " +
        // name.
        return "Full " + other;
    }

    /** J10: the chats list shows the chats; a tap opens one for result; its unread mark clears on return. */
    @Test
    public void chatsListShowsChatsAndOpensOne() throws Exception {
        String me = Tabs.name(), other = Tabs.name(), row = seedChat(me, other);
        MainActivity activity = Tabs.main();
        ChatsFragment chats = Tabs.tab(activity, 3, ChatsFragment.class);
        RecyclerView list = chats.getView().findViewById(R.id.recyclerView);
        Backend.await(() -> Tabs.shows(list, row));
        // "1" is the unread mark, and the row also shows the last message after the sender's full
        // name.
        assertTrue(Tabs.shows(list, "1") && Tabs.shows(list, row + ": hello"));
        Tabs.tap(list, row);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // 105 is the request code for opening a chat.
        assertEquals(105, opened.requestCode);
        assertEquals(ChatActivity.class.getName(), opened.intent.getComponent().getClassName());
        Chat chat = (Chat) opened.intent.getSerializableExtra("chat");
        assertEquals(other, chat.withUser.name);

        // Returning result 100 with the chat's id clears its unread mark once the main looper has
        // run.
        shadowOf(activity).receiveResult(opened.intent, 100, new Intent().putExtra("chat_id", (long) chat.chatId));
        Tabs.idle();
        assertFalse(Tabs.shows(list, "1"));
    }

    /** A failed fetch shows the error layout and its retry fetches; once fetched, chats come from the database, each once, also when the view is made again. */
    @Test
    public void chatsRetryAfterErrorThenComeFromDatabase() throws Exception {
        String row = seedChat(Tabs.name(), Tabs.name());
        // The first fetch must fail, so the error layout shows; the retry button then fetches
        // again with the server back up.
        Backend.serverDown(true);
        ChatsFragment chats = new ChatsFragment();
        Tabs.host(chats);
        View error = chats.getView().findViewById(R.id.error);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        Backend.serverDown(false);
        error.findViewById(R.id.errorButton).performClick();
        RecyclerView list = chats.getView().findViewById(R.id.recyclerView);
        Backend.await(() -> Tabs.shows(list, row));
        // A second fetch on an already loaded list; the test waits for its spinner to stop before
        // going on.
        chats.fetchChats();
        Tabs.idle();
        SwipyRefreshLayout spinner = chats.getView().findViewById(R.id.recyclerViewRefresh);
        Backend.await(() -> !spinner.isRefreshing());

        // With the server down, the new fragment can only show rows already stored in the
        // database, and the two fetches above must have left exactly one row.
        Backend.serverDown(true);
        ChatsFragment again = new ChatsFragment();
        Tabs.host(again);
        Tabs.idle();
        RecyclerView cached = again.getView().findViewById(R.id.recyclerView);
        assertTrue(Tabs.shows(cached, row));
        assertEquals(1, cached.getAdapter().getItemCount());
        // Detaching and attaching rebuilds the view; the row count must still be 1.
        again.getFragmentManager().beginTransaction().detach(again).commitNow();
        again.getFragmentManager().beginTransaction().attach(again).commitNow();
        assertEquals(1, ((RecyclerView) again.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Backend.serverDown(false);
    }

    /** Leaving the chats screen while its fetch is under way crashes nothing. */
    @Test
    public void leavingDuringTheFetchCrashesNothing() throws Exception {
        seedChat(Tabs.name(), Tabs.name());
        // Resets the refreshed flag so this fragment starts a fetch, which has to be under way
        // when it is removed.
        me.chatmap.app.app.PreferenceStore.setChatsRefreshed(org.robolectric.RuntimeEnvironment.getApplication(), false);
        Runnable release = Backend.hold();
        ChatsFragment chats = new ChatsFragment();
        // Removed at once after being hosted, while the fetch is held.
        Tabs.host(chats).getSupportFragmentManager().beginTransaction().remove(chats).commitNow();
        release.run();
    }
}
