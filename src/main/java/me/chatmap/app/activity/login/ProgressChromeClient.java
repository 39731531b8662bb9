/*
 * Passes the WebView's loading progress, which runs from 0 to 100, to the activity's progress bar;
 * LoginWebViewClient handles showing and hiding that bar.
 */
package me.chatmap.app.activity.login;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
    final VkLoginActivity activity;

    ProgressChromeClient(final VkLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        this.activity.progressBar.setProgress(newProgress);
    }
}
