/*
 * Watches the login WebView, showing the progress bar while a page loads and hiding it when
 * loading ends or fails. When a load begins at the redirect address, it splits the URL into an
 * access token, numeric user id and optional email and passes them to
 * VkLoginActivity.vkapiGetUserInfo, which fetches the profile and finishes the activity.
 */
package me.chatmap.app.activity.login;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.perm.kate.api.Auth;

import me.chatmap.app.R;

final class LoginWebViewClient extends WebViewClient {
    final VkLoginActivity activity;

    LoginWebViewClient(final VkLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        this.activity.progressBar.setVisibility(View.VISIBLE);

        try {
            // Only a URL starting with Auth.redirect_url and without "error=" counts as a finished login; an
            // error redirect just loads as a page.
            if (url != null && url.startsWith(Auth.redirect_url) && !url.contains("error=")) {
                // Index 0 is the token and 1 the user id; a third element, when present, is the
                // email.
                String[] tokenUrl = Auth.parseRedirectUrl(url);
                String accessToken = tokenUrl[0];
                long userId = Long.parseLong(tokenUrl[1]);
                String email = tokenUrl.length > 2 ? tokenUrl[2] : null;

                VkLoginActivity.vkapiGetUserInfo(this.activity, accessToken, userId, email);
            }
        } catch (Exception e) {
            // A parse failure, such as a non-numeric id, is only printed; no result is set and the
            // page keeps loading.
            e.printStackTrace();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {

        this.activity.progressBar.setVisibility(View.GONE);

        // The activity stays open with no result set.
        Toast.makeText(this.activity.getApplicationContext(),
            this.activity.getString(R.string.error_connection), Toast.LENGTH_LONG).show();
    }
}
