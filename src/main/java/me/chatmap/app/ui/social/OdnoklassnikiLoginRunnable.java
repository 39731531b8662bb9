/*
 * Final step of the Odnoklassniki flow, run on a background thread. It sends the fetched profile
 * to ApiClient and posts the Auth, or the exception, to a success or error runnable on the UI
 * thread. Those runnables read this object's fragment and dialog fields.
 */
package me.chatmap.app.ui.social;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.app.MainApplication;
import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Auth;
import me.chatmap.app.model.Sex;

final class OdnoklassnikiLoginRunnable implements Runnable {
    final SocialNetworksFragment fragment;
    final long id;
    final String accessToken;
    final String firstName;
    final String lastName;
    final Sex gender;
    final String birthday;
    /**
     * The three picture URLs are read from pic_1, pic_2 and pic_3 of the profile reply.
     */
    final String pictureUrl1;
    final String pictureUrl2;
    final String pictureUrl3;
    final ProgressDialog dialog;

    OdnoklassnikiLoginRunnable(SocialNetworksFragment fragment, long id, String firstName, String lastName, Sex gender, String birthday, String pictureUrl1, String pictureUrl2, String pictureUrl3, ProgressDialog dialog) {
        this.fragment = fragment;
        this.id = id;
        // The constructor takes no token, so this field is always null and is passed as such to
        // loginOdnoklassniki.
        this.accessToken = null;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
        this.pictureUrl1 = pictureUrl1;
        this.pictureUrl2 = pictureUrl2;
        this.pictureUrl3 = pictureUrl3;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            ApiClient.init(MainApplication.getInstance());
            final Auth result = ApiClient.loginOdnoklassniki(id, accessToken, firstName, lastName, gender, birthday, pictureUrl1, pictureUrl2, pictureUrl3);
            // When the fragment is detached, getActivity returns null and nothing is posted.
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new OdnoklassnikiLoginSuccessRunnable(this, result));
        } catch (final Exception e) {
            Activity activity = fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new OdnoklassnikiLoginErrorRunnable(this, e));
        }
    }
}
