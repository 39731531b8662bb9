/*
 * Toggles the like on the shown user by starting either the remove or the add request, chosen from
 * the loaded map entry's hasLike flag.
 */
package me.chatmap.app.activity;

import android.view.View;

/**
 * Click listener for like button
 */
final class UserLikeClickListener implements View.OnClickListener {
    final UserActivity activity;
    
    UserLikeClickListener(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Before the map entry has loaded it is null and clicks do nothing.
        if (activity.userMapEntry != null) {
            if (activity.userMapEntry.hasLike) {
                // remove like
                UserActivity.apiDeleteUserLike(activity, activity.user.id);
            } else {
                // add like
                UserActivity.apiAddUserLike(activity, activity.user.id);
            }
        }
    }
}
