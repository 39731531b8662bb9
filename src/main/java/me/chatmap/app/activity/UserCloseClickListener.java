/*
 * Calls finish on the held UserActivity for any click, so whichever view carries it closes the
 * user screen.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Click listener which closes the activity.
 */
final class UserCloseClickListener implements View.OnClickListener {
    final UserActivity activity;
    
    UserCloseClickListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
