package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Deletes the current user's image in the background; either AvatarDeleteSuccess or AvatarDeleteFailure
 * dismisses the dialog.
 */
final class AvatarDeleteTask implements Runnable {
    final SettingsActivity activity;
    final ProgressDialog dialog;
    
    AvatarDeleteTask(SettingsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            ApiClient.getInstance().deleteSelfImage();
            activity.runOnUiThread(new AvatarDeleteSuccess(this));
        } catch (Exception e) {
            // show error
            activity.runOnUiThread(new AvatarDeleteFailure(this, e));
        }
    }
}
