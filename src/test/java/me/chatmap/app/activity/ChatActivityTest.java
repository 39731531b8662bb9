/*
 * Robolectric tests of ChatActivity against the test server. Each test seeds ann and bob with one
 * chat holding bob's m1, ann's m2 and bob's m3, signs ann in, and opens the screen with a "chat"
 * or "user" extra. Backend.await runs the main looper until the app's background work lands, and
 * the server is then queried directly to check what reached it. The tests cover sending, history
 * order, paging by pull, mute and close, the draft, close broadcasts and the error panel.
 */
package me.chatmap.app.activity;

import static me.chatmap.app.activity.ChatProfileFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.user.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    static { Backend.start(); }

    private String ann, bob;
    private JSONObject seeded;

    /**
     * Fresh names per test keep other tests' users and chats out of ann's chat list.
     */
    @Before
    public void setUp() throws Exception {
        ann = name("ann");
        bob = name("bob");
        // Written with single quotes, which seed turns into double quotes before the server parses
        // it.
        seeded = seed("{'users':[" + user(ann, "") + "," + user(bob, "") + "],'chats':[{'from':'" + bob + "','to':'" + ann
                + "','messages':[{'from':'" + bob + "','message':'m1'},{'from':'" + ann + "','message':'m2'},{'from':'" + bob + "','message':'m3'}]}]}");
        login(ann);
    }

    /**
     * ann has only the chat seeded in setUp, so index 0 is the chat with bob.
     */
    private Chat chat() throws Exception {
        return (Chat) ApiClient.getInstance().getChats().get(0);
    }

    /**
     * setup() drives the activity through create, start and resume, so its views and first load
     * have started.
     */
    private ChatActivity open(String key, java.io.Serializable value) {
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra(key, value)).setup().get();
    }

    /**
     * Message texts joined by spaces, so the seeded history reads "m1 m2 m3".
     */
    private static String texts(ChatActivity a) {
        StringBuilder s = new StringBuilder();
        for (Message m : a.messages) s.append(m.text).append(' ');
        return s.toString().trim();
    }

    /**
     * Waits for the mute item so that later menu clicks and title checks find a filled toolbar
     * menu.
     */
    private static Menu menu(ChatActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        Backend.await(() -> toolbar.getMenu().findItem(R.id.action_mute) != null);
        return toolbar.getMenu();
    }

    private static void send(ChatActivity a, String text) {
        a.messageEditText.setText(text);
        a.findViewById(R.id.sendButton).performClick();
    }

    /**
     * Opening with a user rather than a chat means no chat exists yet. The first send clears the
     * field and creates the chat; the second is checked for a server id, the new chat's id and the
     * sent mark on row 1.
     */
    @Test
    public void firstMessageCreatesTheChatAndLaterOnesAppend() throws Exception {
        String cat = name("cat");
        JSONObject more = seed("{'users':[" + user(cat, "") + "]}");
        ChatActivity a = open("user", profile(more, cat));
        send(a, "hello");
        assertEquals("", a.messageEditText.getText().toString());
        Backend.await(() -> a.chat != null);
        send(a, "again");
        Backend.await(() -> a.messages.get(1).id != null);
        assertEquals(a.chat.chatId, a.messages.get(1).chatId);
        Backend.await(() -> a.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, a.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sendOkImageView).getVisibility());
        // The server lists messages newest first, so "again" is at index 0 and "hello" at 1.
        JSONArray stored = call("GET", "/chats/" + a.chat.chatId + "/messages").getJSONArray("messages");
        assertEquals("again", stored.getJSONObject(0).getString("message"));
        assertEquals("hello", stored.getJSONObject(1).getString("message"));
        assertEquals(2, stored.length());
    }

    /**
     * The three seeded messages appear oldest first, and the empty notice is hidden.
     */
    @Test
    public void historyLoadsOldestFirst() throws Exception {
        ChatActivity a = open("chat", chat());
        Backend.await(() -> a.messages.size() == 3);
        assertEquals("m1 m2 m3", texts(a));
        assertEquals(View.GONE, a.findViewById(R.id.emptyTextView).getVisibility());
    }

    /**
     * Only m3 is cached in the database before opening, so the screen first shows it alone; a
     * downward drag at the top then loads m1 and m2 above it.
     */
    @Test
    public void aPullAtTheTopLoadsTheOlderPageAboveTheCache() throws Exception {
        Chat chat = chat();
        ChatDatabase.getInstance().insertMessage(chat.lastMessage);
        ChatActivity a = open("chat", chat);
        assertEquals("m3", texts(a));
        pull(a.refreshLayout, 400);
        Backend.await(() -> a.messages.size() == 3);
        assertEquals("m1 m2 m3", texts(a));
    }

    /** Failed pulls keep the stored messages (bottom) and leave the chat open (top). */
    @Test
    public void failedPullsKeepTheHistoryAndTheChatOpen() throws Exception {
        Chat chat = chat();
        ChatDatabase.getInstance().insertMessage(chat.lastMessage);
        // Points the app at port 1, where nothing listens, so every load fails.
        Backend.serverDown(true);
        try {
            ChatActivity a = open("chat", chat);
            // A drag up (dy -400) starts at the bottom edge; its failed load must show the error
            // panel.
            pull(a.refreshLayout, -400);
            Backend.await(() -> a.errorLayout.getVisibility() == View.VISIBLE);
            // Reopening still shows the cached m3, so the failure did not wipe the stored history.
            ChatActivity again = open("chat", chat);
            assertEquals("m3", texts(again));
            pull(again.refreshLayout, 400);
            // one task at a time: a spinner left on keeps idle() drawing
            View closed = again.findViewById(R.id.chatIsClosedLayout);
            // Runs the looper one task at a time, up to 100000 tasks, until either panel shows.
            for (int i = 0; i < 100000 && again.errorLayout.getVisibility() != View.VISIBLE && closed.getVisibility() != View.VISIBLE; i++)
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            // A failed older-page load must not be shown as a closed chat.
            assertEquals(View.GONE, closed.getVisibility());
        } finally {
            // Restores the real server address for the tests that follow.
            Backend.serverDown(false);
        }
    }

    /**
     * The first click mutes: title becomes "Unmute", the mute icon shows and the server stores 1.
     * The second click unmutes and the server stores 0.
     */
    @Test
    public void muteAndUnmuteReachTheServer() throws Exception {
        ChatActivity a = open("chat", chat());
        Menu menu = menu(a);
        shadowOf(a).clickMenuItem(R.id.action_mute);
        Backend.await(() -> a.chat.muteStatus == MuteStatus.ENABLED);
        assertEquals("Unmute", menu.findItem(R.id.action_mute).getTitle().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbarMuteImageView).getVisibility());
        assertEquals(1, chatOnServer().getInt("mute_status"));
        shadowOf(a).clickMenuItem(R.id.action_mute);
        Backend.await(() -> a.chat.muteStatus == MuteStatus.DISABLED);
        assertEquals("Mute", menu.findItem(R.id.action_mute).getTitle().toString());
        assertEquals(0, chatOnServer().getInt("mute_status"));
    }

    /**
     * ann's only chat, as the server lists it for the signed-in user.
     */
    private JSONObject chatOnServer() throws Exception {
        return call("GET", "/self/chats").getJSONArray("chats").getJSONObject(0);
    }

    @Test
    public void closeShowsTheClosedStateAndReachesTheServer() throws Exception {
        ChatActivity a = open("chat", chat());
        Menu menu = menu(a);
        // The history is awaited first so the count after closing is 3 plus the one entry the
        // close adds.
        Backend.await(() -> a.messages.size() == 3);
        shadowOf(a).clickMenuItem(R.id.action_close);
        Backend.await(() -> a.findViewById(R.id.chatIsClosedLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.messageLayout).getVisibility());
        assertEquals(false, menu.findItem(R.id.action_close).isVisible());
        assertEquals(4, a.messages.size());
        // The server reports status 0 for the chat after the close.
        assertEquals(0, chatOnServer().getInt("status"));
    }

    /**
     * Leaving with text typed returns result code 100 with the chat id, and the draft is shown on
     * the next open. Once emptied and closed, the next open starts with an empty field.
     */
    @Test
    public void theDraftIsKeptUntilEmptiedAndTheResultNamesTheChat() throws Exception {
        Chat chat = chat();
        ChatActivity a = open("chat", chat);
        a.messageEditText.setText("draft");
        a.findViewById(R.id.toolbarHomeAsUpImageButton).performClick();
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals((long) chat.chatId, shadowOf(a).getResultIntent().getLongExtra("chat_id", 0));
        ChatActivity again = open("chat", chat);
        assertEquals("draft", again.messageEditText.getText().toString());
        again.messageEditText.setText("");
        again.finish();
        assertEquals("", open("chat", chat).messageEditText.getText().toString());
    }

    /**
     * A close broadcast for another chat (id plus 1000) leaves the input visible; one carrying
     * this chat's last message switches to the closed panel.
     */
    @Test
    public void onlyACloseOfThisChatClosesTheScreen() throws Exception {
        ChatActivity a = open("chat", chat());
        menu(a);
        Message other = new Message();
        other.chatId = a.chat.chatId + 1000;
        closeBroadcast(a, other);
        assertEquals(View.VISIBLE, a.findViewById(R.id.messageLayout).getVisibility());
        Message mine = chat().lastMessage;
        closeBroadcast(a, mine);
        assertEquals(View.VISIBLE, a.findViewById(R.id.chatIsClosedLayout).getVisibility());
    }

    private static void closeBroadcast(ChatActivity a, Message message) {
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("broadcast_gcm_chat_close").putExtra("type", 3).putExtra("message", message));
        // Awaiting a condition that already holds runs the main looper once, so the receiver has
        // acted before the caller asserts.
        Backend.await(() -> true);
    }

    @Test
    public void aFailedLoadShowsTheErrorPanel() throws Exception {
        Chat chat = chat();
        // Moves the id 100000 past the seeded chat so loading its messages fails.
        chat.chatId = chat.chatId + 100000;
        ChatActivity a = open("chat", chat);
        Backend.await(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.contentLayout.getVisibility());
        // Besides the error panel, the failure is reported in a toast.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
