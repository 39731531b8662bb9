package me.chatmap.app.activity;

import android.view.View;

/**
 * Empty clickListener used for preventing click forwarding.
 */
final class UserEmptyClickListener implements View.OnClickListener {
    /**
     * This field is never read; registering any listener at all is what consumes the click.
     */
    final UserActivity activity;
    
    UserEmptyClickListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // do nothing by intention :-)
    }
}
