/*
 * Empties the local chat cache on a worker thread: it deletes every message row, then every chat
 * row, then sets the chats-refreshed preference to false. ChatDatabase.init must already have run,
 * because getInstance only returns the instance that init created.
 */
package me.chatmap.app.storage;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.storage.database.ChatDatabase;

public class CleanupService extends IntentService {
    private final static String TAG = CleanupService.class.getName();

    public CleanupService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // clear db
        ChatDatabase.getInstance().clearMessages();
        ChatDatabase.getInstance().clearChats();
        PreferenceStore.setChatsRefreshed(getApplicationContext(), false);
    }
}
