/*
 * Calls finish on the held ShareActivity for every click, whichever view carries this listener;
 * the view argument is unused.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Click listener which closes the activity.
 */
final class ShareCloseClickListener implements View.OnClickListener {
    final ShareActivity activity;
    
    ShareCloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
