/*
 * Shows one conversation. The launching intent supplies either an existing chat or only a user,
 * and the toolbar is filled from that user. Messages are listed in a RecyclerView over the
 * messages list: history comes from the local chat database, and from ChatLoadTask only when the
 * database returns nothing. Sending, opening, closing and muting each start a task on a new thread
 * and pass it this activity. A receiver is registered only between onResume and onPause, and
 * finish stores the draft text and returns the chat id to the caller.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Calendar;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Chat;
import me.chatmap.app.model.ChatStatus;
import me.chatmap.app.model.Message;
import me.chatmap.app.model.MessageStatus;
import me.chatmap.app.model.MessageType;
import me.chatmap.app.model.MuteStatus;
import me.chatmap.app.model.User;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.storage.files.AppFileStorage;
import me.chatmap.app.storage.files.model.StoredChat;
import me.chatmap.app.ui.adapter.MessageAdapter;
import me.chatmap.app.notify.AvatarResources;

/**
 * Activity to manage messages in chat.
 */
public class ChatActivity extends AppCompatActivity {

    static final String TAG = ChatActivity.class.getName();

    /**
     * Null when the activity was started with only a user; draft handling, history loading, mute,
     * close and incoming-message handling are all skipped in that case.
     */
    Chat chat;
    /**
     * The other participant: chat.withUser when a chat was passed, otherwise the "user" extra. The
     * toolbar name and avatar are taken from it.
     */
    User user;
    /**
     * Passed to MessageAdapter at creation. Every helper below that changes it follows the change
     * with the matching adapter notification.
     */
    ArrayList<Message> messages = new ArrayList<>();

    private Toolbar toolbar;
    private ImageView muteImageView;
    /**
     * Set in onCreateOptionsMenu; updateMuteMenu and showClosedState look up items in it.
     */
    private Menu menu;
    /**
     * Registered for two actions in onResume and removed in onPause.
     */
    private BroadcastReceiver receiver = new ChatMessageReceiver(this);

    RelativeLayout contentLayout;
    SwipyRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MessageAdapter adapter;
    private TextView emptyTextView;
    private LinearLayout messageLayout;
    EditText messageEditText;
    private ImageButton sendButton;
    private LinearLayout chatIsClosedLayout;
    RelativeLayout errorLayout;

    /**
     * A non-empty draft is saved under the chat id; an empty field deletes any stored draft. The
     * unread count is then zeroed and the chat written to the database, and failures of the save
     * or update are only printed, so finishing goes on. Result code 100 carries the extra chat_id;
     * without a chat no result is set here.
     */
    @Override
    public void finish() {
        if (chat != null) {
            // save unsent message text
            if (messageEditText.getText().toString().length() > 0) {
                try {
                    AppFileStorage.saveChat(chat.chatId, messageEditText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppFileStorage.deleteChat(chat.chatId);
            }

            // Zeroed before the database update so the stored chat no longer counts unread
            // messages after this screen.
            chat.messagesUnreadCount = 0;

            try {
                ChatDatabase.getInstance().updateChat(chat);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            intent.putExtra("chat_id", chat.chatId);
            setResult(100, intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(ChatActivity.class.getSimpleName());
        setContentView(R.layout.activity_chat);

        Intent intent = getIntent();

        // The "user" extra is read only when no "chat" extra was passed.
        chat = (Chat) intent.getSerializableExtra("chat");
        if (chat == null) {
            user = (User) intent.getSerializableExtra("user");
        } else {
            user = chat.withUser;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 255 is the full alpha value, so the toolbar background is drawn fully opaque.
        toolbar.getBackground().setAlpha(255);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ImageButton closeButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        closeButton.setOnClickListener(new BackClickListener(this));

        RelativeLayout userLayout = (RelativeLayout) toolbar.findViewById(R.id.toolbarUser);
        userLayout.setOnClickListener(new OpenUserClickListener(this));

        TextView fullnameTextView = (TextView) toolbar.findViewById(R.id.toolbarFullnameTextView);
        fullnameTextView.setText(user.fullname);

        ImageView avatarImageView = (ImageView) toolbar.findViewById(R.id.toolbarIconImageView);
        // Loads the user's urlLow image when one exists, otherwise a gender-based avatar resource;
        // both paths resize to 64 by 64 and apply the same transformation.
        if (user.image != null) {
            com.squareup.picasso.Picasso.with(getApplicationContext()).load("" + user.image.urlLow).resize(64, 64).transform(new com.d.a.CircleTransformation()).into(avatarImageView);
        } else {
            com.squareup.picasso.Picasso.with(getApplicationContext()).load(AvatarResources.getAvatarForGender(user.sex, 100)).resize(64, 64).transform(new com.d.a.CircleTransformation()).into(avatarImageView);
        }

        muteImageView = (ImageView) toolbar.findViewById(R.id.toolbarMuteImageView);

        contentLayout = (RelativeLayout) findViewById(R.id.content);

        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.recyclerViewRefresh);
        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addOnLayoutChangeListener(new ChatLayoutChangeListener(this));

        // Along with the list, the adapter gets the signed-in profile id from the session manager.
        adapter = new MessageAdapter(getApplicationContext(), messages, ApiClient.getInstance().getSessionManager().getProfile().id);
        adapter.setListener(new ChatActionListener(this));

        recyclerView.setAdapter(adapter);

        emptyTextView = (TextView) findViewById(R.id.emptyTextView);

        messageLayout = (LinearLayout) findViewById(R.id.messageLayout);

        messageEditText = (EditText) findViewById(R.id.messageEditText);

        sendButton = (ImageButton) findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new SendClickListener(this));

        messageEditText.requestFocus();

        chatIsClosedLayout = (LinearLayout) findViewById(R.id.chatIsClosedLayout);

        errorLayout = (RelativeLayout) findViewById(R.id.error);

        Button reloadButton = (Button) findViewById(R.id.errorButton);
        reloadButton.setOnClickListener(new ReloadClickListener(this));

        // Only an existing chat has a stored draft or a history to restore.
        if (chat != null) {
            // restore unsent message text
            try {
                // Any exception while reading or applying the stored draft is printed and the
                // field stays as it was.
                StoredChat storedChat = AppFileStorage.getChat(chat.chatId);
                messageEditText.setText(storedChat.value);
                // Moves the cursor to the end of the restored text.
                messageEditText.setSelection(messageEditText.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // load chat message history
            try {
                ArrayList<Message> dbLocalMessages = ChatDatabase.getInstance().getMessagesForChat(chat.chatId);
                // An empty local history is thrown as an exception so it takes the same path as a
                // database failure: a load from the server in the TOP direction.
                if (dbLocalMessages.isEmpty()) {
                    throw new Exception("need to refresh");
                }
                appendMessages(dbLocalMessages);
            } catch (Exception e) {
                loadMessages(chat.chatId, SwipyRefreshLayoutDirection.TOP);
            }
        }
    }

    /**
     * Turns the refresh indicator on, then starts ChatLoadTask on a new thread with this activity,
     * the direction and the chat id. onCreate uses TOP for the first load.
     */
    void loadMessages(long chatId, SwipyRefreshLayoutDirection direction) {
        Log.d(TAG, "apiGetMessages");
        setRefreshing(true);
        new Thread(new ChatLoadTask(this, direction, chatId)).start();
    }

    /**
     * Adds an incoming message if it belongs to this chat.
     *
     * @param intent received broadcast
     */
    void handleChatMessage(Intent intent) {
        // A missing "type" extra reads as -1 and falls to default. Only type 2 carrying a message
        // with this chat's id is added, so messages for other chats, or arriving while no chat
        // exists, are dropped.
        switch (intent.getIntExtra("type", -1)) {
            case 2:
                if (chat != null) {
                    Message message = (Message) intent.getSerializableExtra("message");
                    // chatId is a boxed Long, so equals compares the values; == would compare
                    // references.
                    if (chat.chatId.equals(message.chatId)) {
                        addMessage(message);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds the closing message if it belongs to this chat and switches to the closed state.
     *
     * @param intent received broadcast
     */
    void handleChatClose(Intent intent) {
        // Only type 3 is handled, and only a close of this chat is shown.
        switch (intent.getIntExtra("type", -1)) {
            case 3:
                if (chat != null) {
                    Message message = (Message) intent.getSerializableExtra("message");
                    if (chat.chatId.equals(message.chatId)) {
                        addMessage(message);
                        showClosedState();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same steps as sendMessage: the message appears at once with SENDING status.
     * ChatOpenTask then gets the id passed here, the text, the list index from addMessage and the
     * message itself.
     */
    void openChat(Long id, String text) {
        Log.d(TAG, "apiOpenChat");
        Message message = new Message();
        message.type = MessageType.REGULAR;
        message.text = text;
        message.user = ApiClient.getInstance().getSessionManager().getProfile();
        message.createdAt = Calendar.getInstance().getTime();
        message.status = MessageStatus.SENDING;
        int index = addMessage(message);
        new Thread(new ChatOpenTask(this, id, text, index, message)).start();
    }

    /**
     * Builds a REGULAR message from the signed-in profile, with the device's current time and
     * SENDING status, and appends it so it shows while the task runs. SendMessageTask then gets
     * the chat id, text, list index and message on a new thread.
     */
    void sendMessage(Long chatId, String text) {
        Log.d(TAG, "apiSendMessage");
        Message message = new Message();
        message.type = MessageType.REGULAR;
        message.text = text;
        message.user = ApiClient.getInstance().getSessionManager().getProfile();
        message.createdAt = Calendar.getInstance().getTime();
        message.status = MessageStatus.SENDING;
        int index = addMessage(message);
        new Thread(new SendMessageTask(this, chatId, text, index, message)).start();
    }

    /**
     * Keeps the menu for later lookups. Mute and closed state are applied here because the menu
     * items exist only after inflation.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        getMenuInflater().inflate(R.menu.menu_chat, menu);

        if (chat != null) {
            // set correct mute menu
            updateMuteMenu(chat.muteStatus);

            // check correct chat status
            if (chat.status == ChatStatus.CLOSED) {
                showClosedState();
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_user_info: {
                Intent intent = new Intent(ChatActivity.this, UserActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                return true;
            }
            // Toggles between DISABLED and ENABLED; any other status leaves it unchanged.
            case R.id.action_mute: {
                if (chat != null) {
                    if (chat.muteStatus == MuteStatus.DISABLED) {
                        changeMuteState(chat.chatId, MuteStatus.ENABLED);
                    } else if (chat.muteStatus == MuteStatus.ENABLED) {
                        changeMuteState(chat.chatId, MuteStatus.DISABLED);
                    }
                }
                return true;
            }
            // Shows a progress dialog the user cannot cancel and hands it to ChatCloseTask along
            // with the chat id.
            case R.id.action_close: {
                if (chat != null) {
                    long chatId = chat.chatId;

                    ProgressDialog progressDialog = new ProgressDialog(ChatActivity.this);
                    progressDialog.setMessage(getString(R.string.wait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    new Thread(new ChatCloseTask(this, chatId, progressDialog)).start();
                }
                return true;
            }
            default: {
                // Returning false leaves items not handled here to the default handling.
                return false;
            }
        }
    }

    /**
     * Only starts ChatMuteTask with the requested status; the menu and icon are not touched here.
     */
    private void changeMuteState(long chatId, MuteStatus muteStatus) {
        new Thread(new ChatMuteTask(this, chatId, muteStatus)).start();
    }

    /**
     * Update Chat mute menu state
     *
     * @param muteStatus current mute status
     */
    void updateMuteMenu(MuteStatus muteStatus) {
        // Statuses other than DISABLED and ENABLED leave both the title and the icon as they are.
        if (muteStatus == MuteStatus.DISABLED) {
            menu.findItem(R.id.action_mute).setTitle(getString(R.string.chat_mute));
            muteImageView.setVisibility(View.GONE);
        } else if (muteStatus == MuteStatus.ENABLED) {
            menu.findItem(R.id.action_mute).setTitle(getString(R.string.chat_unmute));
            muteImageView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onPause() {
        // Pairs with registration in onResume, so broadcasts reach this activity only while it is
        // resumed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver under two filters, one per action; the single unregister in onPause removes
        // it for both.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("broadcast_gcm_chat_message"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("broadcast_gcm_chat_close"));
    }

    /**
     * Posts a refresh state change to the refresh layout
     *
     * @param refresh refresh state
     */
    void setRefreshing(final boolean refresh) {
        // View.post queues the change on the UI thread, so callers on other threads can use it.
        refreshLayout.post(new ChatToggleRunnable(this, refresh));
    }

    /**
     * Replaces the input row with the closed notice and hides the mute and close items.
     */
    final void showClosedState() {
        messageLayout.setVisibility(View.GONE);
        chatIsClosedLayout.setVisibility(View.VISIBLE);
        menu.findItem(R.id.action_mute).setVisible(false);
        menu.findItem(R.id.action_close).setVisible(false);
    }

    /**
     * Appends at the end, hides the empty text, notifies one insertion and scrolls to it. Returns
     * the new index, e.g. 3 when the list held 3 messages. A null message changes nothing and
     * returns -1.
     */
    public final int addMessage(Message message) {
        int index = -1;
        if (message != null) {
            emptyTextView.setVisibility(View.GONE);
            messages.add(message);
            index = messages.size() - 1;
            adapter.notifyItemInserted(index);
            recyclerView.getLayoutManager().scrollToPosition(index);
        }
        return index;
    }

    /**
     * index must be a valid position, such as one returned by addMessage; -1 or any value past the
     * end throws. The entry is swapped in place and reported as a change, so other positions stay
     * the same.
     */
    public final void replaceMessage(int index, Message message) {
        messages.remove(index);
        messages.add(index, message);
        adapter.notifyItemChanged(index);
    }

    /**
     * Inserts the given messages in order before the current ones and notifies only that range at
     * 0, without scrolling. Null or empty input does nothing. The parameter hides the field, hence
     * the qualified ChatActivity.this.messages.
     */
    public final void prependMessages(ArrayList<Message> messages) {
        if (messages != null && !messages.isEmpty()) {
            emptyTextView.setVisibility(View.GONE);
            ChatActivity.this.messages.addAll(0, messages);
            adapter.notifyItemRangeInserted(0, messages.size());
        }
    }

    /**
     * Adds after the current ones, redraws the whole adapter and scrolls to the last item: with 8
     * items the target is position 7. Null or empty input does nothing.
     */
    public final void appendMessages(ArrayList<Message> messages) {
        if (messages != null && !messages.isEmpty()) {
            emptyTextView.setVisibility(View.GONE);
            ChatActivity.this.messages.addAll(messages);
            adapter.notifyDataSetChanged();
            recyclerView.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Unlike the adding helpers, which only hide the empty text, this shows it again.
     */
    public final void clearMessages() {
        messages.clear();
        adapter.notifyDataSetChanged();
        emptyTextView.setVisibility(View.VISIBLE);
    }
}
