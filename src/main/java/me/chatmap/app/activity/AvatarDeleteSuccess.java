package me.chatmap.app.activity;

import com.d.a.ak;
import com.d.a.n;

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
        ak.a(task.activity.getApplicationContext())
                .a(AvatarResources.getAvatarForGender(user.sex, 250)).a(128, 128).a(new n())
                .a(task.activity.avatarImageView);
        
        // The cast picks the Image overload of setProfileImage for the null argument. This clears the
        // stored avatar to match the gender default just shown.
        ApiClient.getInstance().getSessionManager().setProfileImage((Image) null);
    }
}
