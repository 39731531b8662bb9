/*
 * Shows the user's chats in a RecyclerView whose adapter shares the chats list. When the view is
 * created, it shows chats from ChatDatabase if PreferenceStore reports them refreshed; otherwise
 * it calls fetchChats. fetchChats runs LoadChatsRunnable on a new thread, which posts
 * ShowChatsRunnable or ShowErrorRunnable back to the UI thread. The methods that change chats
 * notify the adapter afterwards, so they belong on the UI thread. openChatId links the item click
 * listener to markChatRead.
 */
package me.chatmap.app.ui.callback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;

import me.chatmap.app.R;
import me.chatmap.app.model.Chat;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.storage.database.ChatDatabase;
import me.chatmap.app.ui.adapter.ChatListAdapter;
import me.chatmap.app.ui.adapter.ChatTouchListener;

public class ChatsFragment extends Fragment {

    private static final String TAG = ChatsFragment.class.getName();
    private RecyclerView recyclerView;
    private TextView emptyView;
    RelativeLayout contentLayout;
    RelativeLayout errorLayout;
    SwipyRefreshLayout refreshLayout;
    /**
     * ChatListAdapter is given this same instance, so the list is changed in place and never
     * reassigned.
     */
    ArrayList<Chat> chats = new ArrayList();
    private ChatListAdapter adapter;
    /**
     * Id of the chat last opened from the list, with 0 meaning none; only markChatRead reads and
     * resets it.
     */
    long openChatId = 0;

    public ChatsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chats, container, false);

        // fragment content layout
        contentLayout = (RelativeLayout) view.findViewById(R.id.content);

        // empty text view
        emptyView = (TextView) view.findViewById(R.id.emptyTextView);

        // init swipe layout
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.recyclerViewRefresh);
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new ChatsRefreshListener(this));

        // init chat list
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ChatListAdapter(getContext(), chats);

        // init adapter
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ChatTouchListener(getContext(), recyclerView, new ChatItemClickListener(this)));

        // init error layout
        errorLayout = (RelativeLayout) view.findViewById(R.id.error);

        // handle retry button
        Button retryButton = (Button) view.findViewById(R.id.errorButton);
        retryButton.setOnClickListener(new RetryClickListener(this));

        // show stored chats, fetch them if they were not refreshed yet
        try {
            // A missing refresh flag is thrown as an exception, so it and any database failure
            // both end in the same network fetch below.
            if (!PreferenceStore.isChatsRefreshed(getContext())) {
                throw new Exception("need to refresh");
            }
            ArrayList<Chat> storedChats = ChatDatabase.getInstance().getAllChats();
            // The chats list outlives the view, so it is cleared first; otherwise a recreated view
            // would append stored chats to the old ones.
            clearChats();
            showChats(storedChats);
        } catch (Exception e) {
            fetchChats();
        }

        return view;
    }

    /**
     * View.post runs RefreshRunnable on the UI thread, so background code such as the loaders can
     * call this.
     */
    void setRefreshing(boolean refreshing) {
        refreshLayout.post(new RefreshRunnable(this, refreshing));
    }

    public final void fetchChats() {
        Log.d(TAG, "apiGetSelfChats");
        setRefreshing(true);

        // execute task
        new Thread(new LoadChatsRunnable(this)).start();
    }

    public final void clearChats() {
        // clear chats
        this.chats.clear();
        this.adapter.notifyDataSetChanged();

        // show empty view
        this.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the unread count only for the chat last opened from the list. For example, with
     * openChatId 7, a call with 7 zeroes that chat's count and resets openChatId to 0, so a second
     * call with 7 returns early.
     */
    public final void markChatRead(long chatId) {
        // check for open chat cached
        if (this.openChatId != chatId) {
            return;
        }

        // reset open chat
        this.openChatId = 0;

        // find chat
        for (Chat chat : this.chats) {
            if (chatId != chat.chatId) {
                continue;
            }

            int index = this.chats.indexOf(chat);

            // reset count
            chat.messagesUnreadCount = 0;

            // update chat item
            this.adapter.notifyItemChanged(index);
        }
    }

    /**
     * Appends rather than replaces, so callers clear first; null or empty input leaves the empty
     * view shown.
     */
    public final void showChats(ArrayList<Chat> chats) {
        if (chats == null || chats.isEmpty()) {
            return;
        }

        // hide empty view
        this.emptyView.setVisibility(View.GONE);

        // add chats to view
        this.chats.addAll(chats);
        this.adapter.notifyDataSetChanged();
    }

    public final void prependChat(Chat chat) {
        // hide empty view
        this.emptyView.setVisibility(View.GONE);

        // add chat to view
        this.chats.add(0, chat);
        this.adapter.notifyItemInserted(0);

        // scroll to top
        this.recyclerView.getLayoutManager().smoothScrollToPosition(this.recyclerView, null, 0);
    }

    /**
     * Replaces the chat with the same chatId. For example, with [A,B,C] and an update of B, append
     * gives [B',A,C] and no append gives [A,B',C]. An unmatched chat is prepended.
     */
    public final void updateChat(Chat chat, boolean append) {
        boolean updated = false;

        for (Chat oldChat : this.chats) {
            if (!oldChat.chatId.equals(chat.chatId)) {
                continue;
            }

            // get position to replace chat
            int position = this.chats.indexOf(oldChat);

            // remove old one
            this.chats.remove(position);

            // add new one to position
            if (append) {
                this.chats.add(0, chat);
            } else {
                this.chats.add(position, chat);
            }

            // update chats view
            this.adapter.notifyDataSetChanged();

            // scroll to top
            this.recyclerView.getLayoutManager().smoothScrollToPosition(this.recyclerView, null, 0);

            // set updated
            updated = true;
            // The list was just modified, so continuing the for-each would throw
            // ConcurrentModificationException.
            break;
        }

        // prepend chat
        if (!updated) {
            this.prependChat(chat);
        }
    }
}
