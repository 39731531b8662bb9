/*
 * Handles the outcome of the Facebook login button. On failure it shows a toast built from the
 * error's cause. On success it shows a non-cancelable progress dialog and starts an asynchronous
 * Graph "me" request for the profile fields the app needs. The dialog is handed to
 * FacebookMeCallback, which dismisses it when the profile reply arrives.
 */
package me.chatmap.app.ui.social;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import me.chatmap.app.R;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final SocialNetworksFragment fragment;

    FacebookLoginCallback(SocialNetworksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(FacebookException error) {
        // not every error carries a cause
        Throwable cause = error.getCause() != null ? error.getCause() : error;
        // The toast shows the localized prefix followed by the cause's toString, so both the
        // exception class and its message appear.
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.login_facebook_error) + ": " + cause.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(LoginResult result) {
        ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(fragment.getString(R.string.login_facebook_wait));
        dialog.setCancelable(false);
        dialog.show();
        // The access token from the login result authorizes the profile request, and
        // FacebookMeCallback receives the JSON reply.
        GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new FacebookMeCallback(fragment, dialog));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, picture, first_name, last_name, email, gender, age_range");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
