package me.chatmap.app.ui.social;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.app.MainApplication;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Auth;

final class VkLoginRunnable implements Runnable {
    final SocialNetworksFragment fragment;
    final com.c.a.a.e user;
    final String email;
    final ProgressDialog dialog;

    VkLoginRunnable(SocialNetworksFragment fragment, com.c.a.a.e user, String email, ProgressDialog dialog) {
        this.fragment = fragment;
        this.user = user;
        this.email = email;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            ApiClient.init(MainApplication.getInstance());
            Auth auth = ApiClient.loginVk(user.a, email, user.b, user.c, user.e.intValue(), user.s, user.h, user.l, user.k, user.o);
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new VkLoginSuccessRunnable(this, auth));
        } catch (final Exception e) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new VkLoginErrorRunnable(this, e));
        }
    }
}
