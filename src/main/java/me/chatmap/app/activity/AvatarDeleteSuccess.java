package me.chatmap.app.activity;

import com.d.a.CircleTransformation;
import com.squareup.picasso.Picasso;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Image;
import me.chatmap.app.model.User;
import me.chatmap.app.notify.AvatarResources;

final class AvatarDeleteSuccess implements Runnable {
    final AvatarDeleteTask task;
    
    AvatarDeleteSuccess(AvatarDeleteTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        task.dialog.dismiss();
        
        // The signed-in user, whose image AvatarDeleteTask has just deleted on the server.
        User user = ApiClient.getInstance().getSessionManager().getProfile();
        
        // set in ui
        Picasso.with(task.activity.getApplicationContext())
                .load(AvatarResources.getAvatarForGender(user.sex, 250)).resize(128, 128).transform(new CircleTransformation())
                .into(task.activity.avatarImageView);
        
        // The cast picks the Image overload of setProfileImage for the null argument. This clears the
        // stored avatar to match the gender default just shown.
        ApiClient.getInstance().getSessionManager().setProfileImage((Image) null);
    }
}
