/*
 * Binds ChatListAdapter, MessageAdapter and CommentAdapter to a RecyclerView in a Robolectric
 * activity and reads the first rows back through their view ids. Model objects are built by hand
 * with user and message, so each test sets exactly the fields its rows show. The list helper must
 * run before any row is read, because it is what lays the rows out.
 */
package me.chatmap.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.model.Comment;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MessageStatus;
import me.chatmap.app.model.MessageType;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.model.Sex;
import me.chatmap.app.model.User;
import me.chatmap.app.notify.TimeUtils;
import me.chatmap.app.ui.adapter.ChatListAdapter;
import me.chatmap.app.ui.adapter.CommentActionListener;
import me.chatmap.app.ui.adapter.CommentAdapter;
import me.chatmap.app.ui.adapter.MessageAdapter;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly built
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Setting the list as the content view and idling the main looper lets the layout pass run.
     * Without that, getChildAt(0) would find no bound row.
     */
    private RecyclerView list(RecyclerView.Adapter adapter) {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    /**
     * The login name is the lowercased fullname, for example "Anna" gives "anna".
     */
    private static User user(long id, String fullname, Sex sex) {
        User user = new User();
        user.id = id;
        user.name = fullname.toLowerCase();
        user.fullname = fullname;
        user.sex = sex;
        return user;
    }

    private static Message message(User user, MessageType type, String text) {
        Message message = new Message();
        message.user = user;
        message.type = type;
        message.text = text;
        // A fixed time, so the expected timestamp is computed from the same Date the adapter
        // formats.
        message.createdAt = new Date(1500000000000L);
        return message;
    }

    /**
     * Throws if the id is missing from the row or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A chat row: the partner's name in the sex colour, sender and text, time, unread count, default avatar. */
    @Test
    public void chatRowShowsPartnerLastMessageAndAvatar() {
        Chat chat = new Chat();
        chat.withUser = user(2, "Anna", Sex.FEMALE);
        chat.lastMessage = message(user(3, "Bob", Sex.MALE), MessageType.REGULAR, "hi <3 @anna");
        chat.muteStatus = MuteStatus.ENABLED;
        chat.status = ChatStatus.ACTIVE;
        chat.messagesUnreadCount = 2;
        View row = list(new ChatListAdapter(activity, new ArrayList<>(Arrays.asList(chat)))).getChildAt(0);
        assertEquals("Anna", text(row, R.id.fullnameTextView));
        // Anna is FEMALE, so the name must take the female colour resource.
        assertEquals(activity.getResources().getColor(R.color.color_female), ((TextView) row.findViewById(R.id.fullnameTextView)).getCurrentTextColor());
        // The row prefixes the sender's fullname and keeps the text as typed, so "<3" is not read
        // as markup.
        assertEquals("Bob: hi <3 @anna", text(row, R.id.lastMessageTextView));
        assertEquals(TimeUtils.formatChatTimestamp(chat.lastMessage.createdAt), text(row, R.id.timeTextView));
        assertEquals("2", text(row, R.id.unreadCountTextView));
        // MuteStatus.ENABLED must make the mute icon visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.muteImageView).getVisibility());
        ImageView avatar = row.findViewById(R.id.imageView);
        // The loader hands results back in batches after 200 ms, so the clock has to move on.
        Backend.await(() -> {
            // Each check moves the clock 250 ms, past the loader's 200 ms batching, before looking
            // for a drawable.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return avatar.getDrawable() != null;
        });
    }

    /** A recycled chat row keeps nothing of the chat bound before: neither the closed colour nor the last text and time. */
    @Test
    public void recycledChatRowShowsOnlyItsChat() {
        Chat chat = new Chat();
        chat.withUser = user(2, "Anna", Sex.FEMALE);
        chat.lastMessage = message(user(3, "Bob", Sex.MALE), MessageType.REGULAR, "hi");
        chat.status = ChatStatus.CLOSED;
        RecyclerView view = list(new ChatListAdapter(activity, new ArrayList<>(Arrays.asList(chat))));
        // The time view's colour while the chat is closed is kept as the normal colour, to compare
        // against after reopening.
        int normal = ((TextView) view.getChildAt(0).findViewById(R.id.timeTextView)).getCurrentTextColor();
        assertEquals(activity.getResources().getColor(R.color.message_color_chat_close),
                ((TextView) view.getChildAt(0).findViewById(R.id.lastMessageTextView)).getCurrentTextColor());

        chat.status = ChatStatus.ACTIVE;
        // notifyDataSetChanged rebinds the same child row, so anything the closed binding set has
        // to be undone here.
        view.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals("Bob: hi", text(view.getChildAt(0), R.id.lastMessageTextView));
        assertEquals(normal, ((TextView) view.getChildAt(0).findViewById(R.id.lastMessageTextView)).getCurrentTextColor());

        chat.status = ChatStatus.CLOSED;
        // With no last message, both the text and the time must come back empty, not "Bob: hi"
        // from the binding before.
        chat.lastMessage = null;
        view.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals("", text(view.getChildAt(0), R.id.lastMessageTextView));
        assertEquals("", text(view.getChildAt(0), R.id.timeTextView));
    }

    /** Own messages show their delivery state; a closing message names who closed the chat. */
    @Test
    public void messageRowsFollowSenderAndState() {
        User self = user(1, "Sam", Sex.MALE);
        Message sending = message(self, MessageType.REGULAR, "hello");
        sending.status = MessageStatus.SENDING;
        // The 1 given to MessageAdapter equals Sam's id, which is what makes the first message an
        // own row with delivery icons.
        RecyclerView view = list(new MessageAdapter(activity, new ArrayList<>(Arrays.asList(sending,
                message(user(2, "Anna", Sex.FEMALE), MessageType.CHAT_CLOSE, ""))), 1));
        View own = view.getChildAt(0);
        assertEquals("hello", text(own, R.id.messageTextView));
        // A SENDING message shows the sending icon and hides the sent-OK icon.
        assertEquals(View.VISIBLE, own.findViewById(R.id.sendingImageView).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.sendOkImageView).getVisibility());
        // A CHAT_CLOSE message with empty text is shown as its sender's fullname followed by
        // "closed the chat".
        assertEquals("Anna closed the chat", text(view.getChildAt(1), R.id.messageTextView));
    }

    /** A comment row shows its text as typed, a relative time, and reports taps with its comment. */
    @Test
    public void commentRowShowsTextAndReportsTaps() {
        Comment comment = new Comment();
        comment.user = user(5, "Bob", Sex.UNKNOWN);
        comment.text = "<i>see</i> @anna";
        // Set to the current time; the expected text comes from TimeUtils.getTimeAgo on the same
        // Date.
        comment.createdAt = new Date();
        CommentAdapter adapter = new CommentAdapter(activity, new ArrayList<>(Arrays.asList(comment)), 9, 1);
        // A one-element array lets the anonymous listener store the tapped comment, since a plain
        // local could not be reassigned from inside it.
        Comment[] tapped = new Comment[1];
        adapter.setListener(new CommentActionListener() {
            public void onNameClick(Comment c) { tapped[0] = c; }
            public void onContentLongClick(Comment c) { }
            public void onAvatarClick(Comment c) { }
        });
        View row = list(adapter).getChildAt(0);
        // The HTML tags and the mention must appear literally, not rendered.
        assertEquals("<i>see</i> @anna", text(row, R.id.commentTextView));
        assertEquals(TimeUtils.getTimeAgo(comment.createdAt).toString(), text(row, R.id.timeTextView));
        // Clicking the name must reach onNameClick; the other two callbacks do nothing here.
        row.findViewById(R.id.fullnameTextView).performClick();
        assertNotNull(tapped[0]);
    }
}
