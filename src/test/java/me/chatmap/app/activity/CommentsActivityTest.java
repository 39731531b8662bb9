/*
 * Robolectric tests of CommentsActivity against the test server. offer(count) seeds ann with one
 * offer and count comments by bob on it, signs bob in and returns the offer id; each test then
 * opens the screen with that id and waits through Backend.await. They check the offer header,
 * oldest-first order, loading the older page by a pull at the top, posting a comment with a
 * mention, and that an unknown offer shows a toast and ignores pushed comments.
 */
package me.chatmap.app.activity;

import static me.chatmap.app.activity.ChatProfileFixture.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.model.Comment;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    static { Backend.start(); }

    private String ann, bob;

    /** ann's offer with count comments by bob, c0 the oldest; bob is signed in. */
    private long offer(int count) throws Exception {
        ann = name("ann");
        bob = name("bob");
        StringBuilder comments = new StringBuilder();
        // Comments c0 to c(count-1), comma-separated, all by bob on ann's offer.
        for (int i = 0; i < count; i++) comments.append(i > 0 ? "," : "").append("{'from':'" + bob + "','on':'" + ann + "','comment':'c" + i + "'}");
        JSONObject seeded = seed("{'users':[" + user(ann, ",'offer':{'latitude':55.7,'longitude':37.6,'description':'coffee?'}") + ","
                + user(bob, "") + "],'comments':[" + comments + "]}");
        login(bob);
        // The seed reply is keyed by user name, and ann's entry holds the created offer.
        return seeded.getJSONObject(ann).getJSONObject("offer").getLong("id");
    }

    private static CommentsActivity open(long offerId) {
        return Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("offer_id", offerId)).setup().get();
    }

    private static String text(CommentsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theOfferAndItsCommentsLoadOldestFirst() throws Exception {
        CommentsActivity a = open(offer(2));
        Backend.await(() -> a.comments.size() == 2);
        assertEquals("@" + ann, text(a, R.id.nameTextView));
        assertEquals("coffee?", text(a, R.id.commentTextView));
        assertEquals("c0", a.comments.get(0).text);
        assertEquals("c1", a.comments.get(1).text);
    }

    @Test
    public void aPullAtTheTopLoadsTheOlderPage() throws Exception {
        // With 101 comments the first page holds the newest 100, so c1 comes first and c0 is left
        // for the next page.
        CommentsActivity a = open(offer(101));
        Backend.await(() -> a.comments.size() == 100);
        assertEquals("c1", a.comments.get(0).text);
        a.recyclerView.scrollToPosition(0);
        // Waiting until the list cannot scroll further up makes the drag count as a pull at the
        // top edge.
        Backend.await(() -> !a.recyclerView.canScrollVertically(-1));
        pull(a.refreshLayout, 400);
        // The older page adds only c0, which lands at index 0.
        Backend.await(() -> a.comments.size() == 101);
        assertEquals("c0", a.comments.get(0).text);
    }

    @Test
    public void aPostedCommentWithAMentionAppears() throws Exception {
        long offerId = offer(1);
        // ann, the offer's owner, posts this time, replying to bob's comment.
        login(ann);
        CommentsActivity a = open(offerId);
        Backend.await(() -> a.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // Tapping the commenter's name starts the field with the mention "@bob, ", and the typed
        // text is appended after it.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fullnameTextView).performClick();
        a.commentEditText.append("see you");
        a.findViewById(R.id.sendButton).performClick();
        Backend.await(() -> a.comments.size() == 2);
        // The new comment follows c0, the field is cleared, and the server lists it newest first,
        // at index 0.
        assertEquals("@" + bob + ", see you", a.comments.get(1).text);
        assertEquals("", a.commentEditText.getText().toString());
        assertEquals("@" + bob + ", see you", call("GET", "/offers/" + a.offer.id + "/comments")
                .getJSONArray("comments").getJSONObject(0).getString("comment"));
    }

    @Test
    public void anUnknownOfferShowsOnlyAToastAndNoPushedComment() throws Exception {
        long offerId = offer(1);
        // An id 100000 past the real offer, so the offer load fails.
        CommentsActivity a = open(offerId + 100000);
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(null, a.offer);
        Comment pushed = Comment.fromJson(call("GET", "/offers/" + offerId + "/comments").getJSONArray("comments").getJSONObject(0));
        // A pushed comment (type 11) for the real offer must not be added while no offer is
        // loaded.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("broadcast_gcm_offer_comment").putExtra("type", 11).putExtra("comment", pushed));
        Backend.await(() -> true);
        assertEquals(0, a.comments.size());
    }
}
