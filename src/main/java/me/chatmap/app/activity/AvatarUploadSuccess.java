/*
 * Applies a finished avatar upload on the UI thread: it dismisses the dialog, loads the returned
 * image's low-resolution URL into the avatar view, and stores that Image in the session manager.
 */
package me.chatmap.app.activity;

import com.d.a.CircleTransformation;
import com.squareup.picasso.Picasso;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Image;

final class AvatarUploadSuccess implements Runnable {
    final AvatarUploadTask task;
    /**
     * Server response from uploadSelfImage; its urlLow is what gets displayed.
     */
    final Image result;
    
    AvatarUploadSuccess(AvatarUploadTask task, Image result) {
        this.task = task;
        this.result = result;
    }
    
    @Override
    public final void run() {
        // close dialog
        task.dialog.dismiss();
        
        // show in ui
        Picasso.with(task.activity.getApplicationContext()).load("" + result.urlLow).resize(128, 128)
                .transform(new CircleTransformation()).into(task.activity.avatarImageView);
        
        // update stored info
        ApiClient.getInstance().getSessionManager().setProfileImage(result);
    }
}
