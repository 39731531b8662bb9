package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Deletes the current user's image in the background; either ProfileLoadSuccess or ProfileLoadFailure
 * dismisses the dialog.
 */
final class ProfileLoadTask implements Runnable {
    final SettingsActivity activity;
    final ProgressDialog dialog;
    
    ProfileLoadTask(SettingsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            ApiClient.getInstance().deleteSelfImage();
            activity.runOnUiThread(new ProfileLoadSuccess(this));
        } catch (Exception e) {
            // show error
            activity.runOnUiThread(new ProfileLoadFailure(this, e));
        }
    }
}
