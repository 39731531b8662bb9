/*
 * Pushes the stored GCM token to the server on a repeating alarm until the transfer succeeds.
 * scheduleUpdates arms an RTC_WAKEUP alarm that starts this IntentService one second after the
 * call and then every minute. Each run reads the token from PreferenceStore and hands it to
 * ApiClient. A successful transfer sends a local registration-complete broadcast and cancels the
 * alarm, and so does a missing token. A thrown error or a false result leaves the alarm armed, so
 * the next tick tries again.
 */
package me.chatmap.app.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.user.ApiClient;

public class GcmUpdateService extends IntentService {

    private static final String TAG = GcmUpdateService.class.getName();

    public GcmUpdateService() {
        super(TAG);
    }

    private void cancelUpdates() {
        Log.d(TAG, "cancel");
        // AlarmManager only cancels an alarm whose PendingIntent matches the one built in
        // scheduleUpdates: request code 0, the same component and no extras.
        PendingIntent pIntent = PendingIntent.getService(this, 0, new Intent(this, GcmUpdateService.class), 0);
        AlarmManager alarmMnager = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmMnager.cancel(pIntent);
    }

    public static void scheduleUpdates(Context context) {
        PendingIntent pIntent = PendingIntent.getService(context, 0, new Intent(context, GcmUpdateService.class), 0 );
        long now = System.currentTimeMillis();
        AlarmManager alarmMnager = (AlarmManager)context.getSystemService(ALARM_SERVICE);
        // The first run comes at now + 1000 ms, then every 1000 * 60 = 60000 ms, and RTC_WAKEUP
        // wakes the device when the alarm fires.
        alarmMnager.setRepeating(AlarmManager.RTC_WAKEUP, now + 1000, 1000 * 60, pIntent);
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
        // Runs on the IntentService worker thread, one queued intent at a time.
        String gcmToken = PreferenceStore.getGcmToken(getApplicationContext());
        if(gcmToken != null) {
            try {
                boolean success = ApiClient.getInstance().setGcmToken(gcmToken);
                if(success) {
                    Log.d(TAG, "gcm_token transfer success");
                    Intent gcmRegistrationComplete = new Intent("broadcast_gcm_registration_complete");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(gcmRegistrationComplete);
                    cancelUpdates();
                }
            } catch(Exception e) {
                Log.d(TAG, "gcm_token transfer error");
                Analytics.getInstance().trackEvent("gcm", "token_transfer_error");
            }
        } else {
            Log.d(TAG, "gcm_token transfer error: token is empty");
            Analytics.getInstance().trackEvent("gcm", "token_is_empty");
            cancelUpdates();
        }
    }
}
