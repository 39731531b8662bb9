// Stand-in for the Facebook SDK's login screen: signs in as the host's account at once, or cancels if there is none.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FacebookSdk.account == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("me", FacebookSdk.account.toString()));
        }
        finish();
    }
}
