/*
 * Fetches the current Odnoklassniki user's profile on a background thread and reads the fields the
 * app's login needs. It passes them to OdnoklassnikiUserSuccessRunnable on the UI thread, or posts
 * OdnoklassnikiUserErrorRunnable if anything fails. Both runnables use this object's dialog and
 * callback fields.
 */
package me.chatmap.app.ui.social;

import android.app.Activity;
import android.app.ProgressDialog;

import me.chatmap.app.model.Sex;

import org.json.JSONObject;

final class OdnoklassnikiUserRunnable implements Runnable {
    final OdnoklassnikiCallback callback;
    final ProgressDialog dialog;

    OdnoklassnikiUserRunnable(OdnoklassnikiCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // The SDK request returns its reply synchronously, which is why it runs off the UI
            // thread. The string is then parsed as the user object.
            JSONObject user = new JSONObject(callback.fragment.odnoklassnikiApi.request("users.getCurrentUser", "get"));

            final long uid = user.optLong("uid");
            final String firstName = user.optString("first_name");
            final String lastName = user.optString("last_name");
            // Gender is parsed with fromLooseString here, while the Facebook path uses fromString.
            final Sex gender = Sex.fromLooseString(user.optString("gender"));
            final String birthday = user.optString("birthday");
            final String pictureUrl1 = user.optString("pic_1");
            final String pictureUrl2 = user.optString("pic_2");
            final String pictureUrl3 = user.optString("pic_3");

            Activity activity = callback.fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new OdnoklassnikiUserSuccessRunnable(this, uid, firstName, lastName, gender, birthday, pictureUrl1, pictureUrl2, pictureUrl3));
        } catch (final Exception e) {
            // Network and parse failures alike end in the same error runnable, which receives no
            // exception.
            Activity activity = callback.fragment.getActivity();
            if (activity != null) activity.runOnUiThread(new OdnoklassnikiUserErrorRunnable(this));
        }
    }
}
