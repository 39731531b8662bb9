package me.chatmap.app.activity;

import me.chatmap.app.user.ApiClient;

/**
 * Loads the user map entry
 */
final class UserLoadTask implements Runnable {
    final UserActivity activity;
    
    UserLoadTask(UserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // userMapEntry is assigned on this background thread before the UI update is posted; on
        // failure it keeps its previous value.
        try {
            // try to get map entry
            activity.userMapEntry = ApiClient.getInstance()
                    .getUserInfo(activity.user.id.longValue());
            
            // update in gui
            activity.runOnUiThread(new UserViewUpdater(this));
        } catch (Exception error) {
            // show error
            activity.runOnUiThread(new UserFetchErrorToast(this, error));
        }
    }
}
