// Stand-in for the Odnoklassniki SDK's authorization screen: grants a token for the host's account at once, or fails if there is none.
package ru.ok.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class OkAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Odnoklassniki.account == null) {
            setResult(RESULT_OK, new Intent().putExtra("error", "no account"));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("access_token", "ok" + Odnoklassniki.account.optLong("uid")));
        }
        finish();
    }
}
