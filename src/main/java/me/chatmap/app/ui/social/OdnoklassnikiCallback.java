/*
 * Receives the Odnoklassniki authorization outcome. An error string becomes a toast. On success it
 * shows a non-cancelable progress dialog and starts OdnoklassnikiUserRunnable on a new thread to
 * fetch the current user's profile.
 */
package me.chatmap.app.ui.social;

import android.app.ProgressDialog;
import android.widget.Toast;

import me.chatmap.app.R;

import org.json.JSONObject;

final class OdnoklassnikiCallback implements ru.ok.android.sdk.OkListener {
    final SocialNetworksFragment fragment;

    OdnoklassnikiCallback(SocialNetworksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String error) {
        Toast.makeText(fragment.getContext(), fragment.getString(R.string.login_odnoklassniki_error) + ": " + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(JSONObject token) {
        token.optString("access_token");

        ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(fragment.getString(R.string.login_odnoklassniki_wait));
        dialog.setCancelable(false);
        dialog.show();
        // The user runnable reaches the fragment through this callback and dismisses the dialog
        // when it finishes.
        new Thread(new OdnoklassnikiUserRunnable(this, dialog)).start();
    }
}
