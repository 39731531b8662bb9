package me.chatmap.app.ui.social;

import android.app.ProgressDialog;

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
            ApiClient.init(fragment.getContext());
            Auth auth = ApiClient.loginVk(user.a, email, user.b, user.c, user.e.intValue(), user.s, user.h, user.l, user.k, user.o);
            fragment.getActivity().runOnUiThread(new VkLoginSuccessRunnable(this, auth));
        } catch (final Exception e) {
            fragment.getActivity().runOnUiThread(new VkLoginErrorRunnable(this, e));
        }
    }
}
