package me.chatmap.app.ui.callback;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Chat;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.storage.database.ChatDatabase;

final class LoadChatsRunnable implements Runnable {
    final ChatsFragment fragment;

    LoadChatsRunnable(ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs on a plain background thread, so every view change goes through runOnUiThread. The
        // refreshed flag is set only after every chat was inserted. Any exception, from the API or
        // from a single insert, skips it, so the next onCreateView fetches again.
        try {
            // call api
            ArrayList<Chat> chats = ApiClient.getInstance().getChats();

            // store chats in database, in place of the ones stored before
            ChatDatabase.getInstance().clearChats();
            for (Chat chat : chats) {
                ChatDatabase.getInstance().insertChat(chat);
            }

            // store chats were refreshed
            PreferenceStore.setChatsRefreshed(fragment.getContext(), true);

            // show chats
            fragment.getActivity().runOnUiThread(new ShowChatsRunnable(this, chats));
        } catch (Exception e) {
            // show error
            fragment.getActivity().runOnUiThread(new ShowErrorRunnable(this, e));
        }
    }
}
