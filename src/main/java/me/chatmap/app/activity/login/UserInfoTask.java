/*
 * Background job started by VkLoginActivity.vkapiGetUserInfo: loads the logged-in user's profile
 * with the access token and app key, then posts LoginSuccessRunnable or LoginFailureRunnable to
 * the UI thread. Those runnables read its activity, dialog and email fields.
 */
package me.chatmap.app.activity.login;

import android.app.ProgressDialog;

import com.perm.kate.api.Api;
import com.perm.kate.api.User;

import java.util.ArrayList;
import java.util.List;

import me.chatmap.app.R;

final class UserInfoTask implements Runnable {
    final VkLoginActivity activity;
    final String accessToken;
    final long userId;
    final ProgressDialog dialog;
    final String email;

    UserInfoTask(final VkLoginActivity activity, final String accessToken,
                 final long userId, final ProgressDialog dialog, final String email) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.userId = userId;
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public final void run() {
        try {
            Api api = new Api(this.accessToken, this.activity.getString(R.string.vk_api_key));
            ArrayList<Long> ids = new ArrayList<Long>();
            ids.add(this.userId);

            String fields = "uid, domain, first_name, last_name, sex, bdate, photo_100, photo_200, photo_400_orig";

            // Only one id is requested, so the first list element is that user's profile.
            List<?> users = api.getProfiles(ids, fields, "nom");
            User user = (User) users.get(0);

            this.activity.runOnUiThread(new LoginSuccessRunnable(this, user));
        } catch (Exception ex) {
            // Any failure, including an empty result list making get(0) throw, ends the login
            // through the failure path.
            this.activity.runOnUiThread(new LoginFailureRunnable(this));
        }
    }
}
