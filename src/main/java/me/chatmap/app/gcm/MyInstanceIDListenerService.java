/*
 * When Google Play services reports a token refresh, sends MyGcmService a "register" intent, which
 * fetches, stores and re-uploads the new token.
 */
package me.chatmap.app.gcm;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    /* Listen for registration token refreshes */
    private static final String TAG = MyInstanceIDListenerService.class.getName();

    @Override
    public final void onTokenRefresh() {

        Log.e(TAG, "onTokenRefresh");

        Intent intent = new Intent(this, MyGcmService.class);
        intent.putExtra("key", "register");
        startService(intent);
    }
}
