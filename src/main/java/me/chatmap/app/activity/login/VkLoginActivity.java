/*
 * Login screen that opens the authorization page in a WebView and hands the outcome back to its
 * caller through setResult. LoginWebViewClient spots the redirect and calls vkapiGetUserInfo,
 * which shows a wait dialog and starts UserInfoTask on a new thread. That task's success or
 * failure runnable then sets code 100 or 102 and finishes the activity. The toolbar back button
 * finishes with 101 instead.
 */
package me.chatmap.app.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.perm.kate.api.Auth;

import me.chatmap.app.R;

public class VkLoginActivity extends AppCompatActivity {
    final static String TAG = VkLoginActivity.class.getName();
    private Toolbar toolbar;

    private WebView webView;
    ProgressBar progressBar;

    // Shows a blocking progress dialog and loads the user's profile on a background thread
    static void vkapiGetUserInfo(final VkLoginActivity activity, final String accessToken,
                                 final long userId, final String email) {
        Log.d(TAG, "vkapiGetUserInfo");

        final ProgressDialog dialog = new ProgressDialog(activity);

        dialog.setMessage(activity.getString(R.string.login_vk_wait));
        // Not cancelable, so it stays up until LoginSuccessRunnable or LoginFailureRunnable
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();

        (new Thread(new UserInfoTask(activity, accessToken, userId, dialog, email))).start();
    }

    /**
     * True only for 1001, the same value getSuccessCode returns.
     */
    public static boolean isSuccessCode(int code) {
        return code == 1001;
    }

    public static int getSuccessCode() {
        return 1001;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_vk);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.getBackground().setAlpha(255);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ImageButton homeButton = (ImageButton) toolbar.findViewById(R.id.toolbarHomeAsUpImageButton);
        homeButton.setOnClickListener(new ToolbarBackListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = ((WebView)findViewById(R.id.webView));
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        // Clearing the cache here and all cookies below makes the login page start without any
        // earlier session.
        webView.clearCache(true);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new FocusTouchListener(this));

        // Creates the cookie sync singleton before the cookies are cleared.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();

        // Builds the authorization URL from the app key and Auth.getSettings(); its redirect is
        // what LoginWebViewClient watches for.
        String url = Auth.getUrl(getString(R.string.vk_api_key), Auth.getSettings());
        webView.loadUrl(url);
    }
}
