/*
 * Starts app sharing through ShareHelper for every click, passing the share activity as context
 * and ignoring which view was clicked.
 */
package me.chatmap.app.activity;

import android.view.View;

import me.chatmap.app.notify.ShareHelper;

/**
 * Click listener for share button
 */
final class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;
    
    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        ShareHelper.shareApp(activity);
    }
}
