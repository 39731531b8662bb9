/*
 * Runs on the UI thread after LoadChatsRunnable fetched and stored chats. It stops the loading
 * indicator and replaces the fragment's list with the result.
 */
package me.chatmap.app.ui.callback;

import java.util.ArrayList;

final class ShowChatsRunnable implements Runnable {
    final LoadChatsRunnable loader;
    final ArrayList chats;

    ShowChatsRunnable(LoadChatsRunnable loader, ArrayList chats) {
        this.loader = loader;
        this.chats = chats;
    }

    @Override
    public final void run() {
        // hide loading
        loader.fragment.setRefreshing(false);

        // clear current chats
        loader.fragment.clearChats();

        // show chat list
        loader.fragment.showChats(chats);
    }
}
