/*
 * Performs the app's VK login on a background thread from the user object returned by
 * VkLoginActivity. It posts the Auth or the exception to a success or error runnable on the UI
 * thread, and those runnables read this object's fragment and dialog.
 */
package me.chatmap.app.ui.social;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.app.MainApplication;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Auth;

final class VkLoginRunnable implements Runnable {
    final SocialNetworksFragment fragment;
    final com.perm.kate.api.User user;
    final String email;
    final ProgressDialog dialog;

    VkLoginRunnable(SocialNetworksFragment fragment, com.perm.kate.api.User user, String email, ProgressDialog dialog) {
        this.fragment = fragment;
        this.user = user;
        this.email = email;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            ApiClient.init(MainApplication.getInstance());
            // sex is unboxed with intValue, so a null value throws and is reported through the
            // error runnable. Photos are sent in three sizes.
            Auth auth = ApiClient.loginVk(user.uid, email, user.first_name, user.last_name, user.sex.intValue(), user.domain, user.birthdate, user.photo_100, user.photo_200, user.photo_400_orig);
            // Nothing is posted when the fragment has no activity.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new VkLoginSuccessRunnable(this, auth));
        } catch (final Exception e) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new VkLoginErrorRunnable(this, e));
        }
    }
}
