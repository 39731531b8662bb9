/*
 * Shows one chat-message notification for each intent it receives, with title, text and icon from
 * resources, a fixed image address and the current time. The application locale is refreshed in
 * onCreate. IntentService then passes each intent to onHandleIntent on its worker thread.
 */
package me.chatmap.app.language;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import me.chatmap.app.R;
import me.chatmap.app.app.MainApplication;
import me.chatmap.app.notify.NotificationHelper;

@Deprecated
public class LanguageTestService extends IntentService {
    private final static String TAG = LanguageTestService.class.getName();

    public LanguageTestService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        // This runs before super.onCreate, so the locale is updated before the first intent is
        // handled.
        MainApplication.getInstance().updateLocale();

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
        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());

        Intent resultIntent = new Intent();
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationHelper.showSmallNotification(getString(R.string.notification_chat_message), getString(R.string.enter_message), R.drawable.ic_notification_message, "http://images.example/_android_images/trener1.png", Calendar.getInstance().getTime(), resultIntent);
    }
}
