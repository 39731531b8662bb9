package me.chatmap.app.ui.callback;

import android.app.Activity;

import java.util.ArrayList;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Chat;
import me.chatmap.app.app.MainApplication;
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
            PreferenceStore.setChatsRefreshed(MainApplication.getInstance(), true);

            // show chats, unless the fragment was left while the fetch ran
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new ShowChatsRunnable(this, chats));
        } catch (Exception e) {
            // show error
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new ShowErrorRunnable(this, e));
        }
    }
}
