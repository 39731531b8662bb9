/*
 * Fetches a GCM registration token on request and starts the upload cycle. An intent with key
 * "register" asks InstanceID for a token for the project id resource, stores it in
 * PreferenceStore, then calls GcmUpdateService.scheduleUpdates. The token is thus saved before the
 * alarm-driven upload first reads it. Any failure while fetching or saving is printed, and nothing
 * is scheduled.
 */
package me.chatmap.app.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import me.chatmap.app.R;
import me.chatmap.app.app.PreferenceStore;

public class MyGcmService extends IntentService {

    private static final String TAG = MyGcmService.class.getName();

    public MyGcmService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String key = intent.getStringExtra("key");
        switch (key) {
            case "register":
                try {
                    InstanceID instanceID = InstanceID.getInstance(this);
                    // InstanceID.getToken blocks on network work, which onHandleIntent allows
                    // because it runs on the IntentService worker thread.
                    String token = instanceID.getToken(getString(R.string.google_project_id), "GCM");

                    Log.e(TAG, "gcm_token received");

                    PreferenceStore.setGcmToken(token, getApplicationContext());

                    GcmUpdateService.scheduleUpdates(getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "subscribe_topic":
                String subscribeTopic = intent.getStringExtra("topic");
                break;

            case "unsubscribe_topic":
                String unsubscribeTopic = intent.getStringExtra("topic");
                break;
        }
    }
}
