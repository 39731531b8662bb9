/*
 * Performs the app's Facebook login on a background thread by sending the collected profile fields
 * to ApiClient. It hands the resulting Auth, or the thrown exception, to a runnable posted to the
 * UI thread. Those runnables read this object's fragment and dialog fields, so this one instance
 * carries the state across both threads.
 */
package me.chatmap.app.ui.social;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.app.MainApplication;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Auth;
import me.chatmap.app.model.Sex;

final class FacebookLoginRunnable implements Runnable {
    final SocialNetworksFragment fragment;
    /**
     * Boxed, but filled from optLong in FacebookMeCallback, so it holds 0 rather than null when
     * the reply has no id.
     */
    final Long id;
    final String email;
    final String firstName;
    final String lastName;
    final Sex gender;
    final String birthday;
    final String pictureUrl;
    final ProgressDialog dialog;

    FacebookLoginRunnable(SocialNetworksFragment fragment, Long id, String email, String firstName, String lastName, Sex gender, String birthday, String pictureUrl, ProgressDialog dialog) {
        this.fragment = fragment;
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
        this.pictureUrl = pictureUrl;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Any Exception from init or the login call is routed to the error runnable instead of
        // ending the thread.
        try {
            ApiClient.init(MainApplication.getInstance());
            final Auth result = ApiClient.loginFacebook(id, email, firstName, lastName, gender, birthday, pictureUrl);
            // getActivity returns null once the fragment is detached, and in that case neither
            // outcome is posted to the UI.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new FacebookLoginSuccessRunnable(this, result));
        } catch (final Exception e) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new FacebookLoginErrorRunnable(this, e));
        }

    }
}
