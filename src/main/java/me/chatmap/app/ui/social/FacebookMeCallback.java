/*
 * Receives the Graph profile reply and extracts the fields the app's Facebook login sends. It
 * derives an approximate birthday from the age range and a picture URL from the nested picture
 * object. It then shows a new wait dialog and starts FacebookLoginRunnable on a new thread with
 * the extracted values.
 */
package me.chatmap.app.ui.social;

import android.app.ProgressDialog;

import com.facebook.GraphRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

import org.json.JSONObject;

final class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {
    final SocialNetworksFragment fragment;
    final ProgressDialog dialog;

    FacebookMeCallback(SocialNetworksFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCompleted(JSONObject user) {
        dialog.dismiss();

        // The opt getters return default values instead of throwing, so a missing field does not
        // abort the callback.
        final Long id = user.optLong("id");
        final String email = user.optString("email");
        user.optString("name");
        final String picture = user.optString("picture");
        final String firstName = user.optString("first_name");
        final String lastName = user.optString("last_name");
        final String ageRange = user.optString("age_range");
        final Sex gender = Sex.fromString(user.optString("gender"));

        String birthday = null;
        try {
            // optInt yields 0 for a missing bound, and the branches below treat that as an open
            // end of the range.
            int min = new JSONObject(ageRange).optInt("min");
            int max = new JSONObject(ageRange).optInt("max");
            // Negative bounds match no branch and leave birthday null.
            if (min > 0 && max > 0) {
                // With both bounds, integer division gives the midpoint. For example, min 18 and
                // max 21 give age 19, so the birthday is today minus 19 years in dd.MM.yyyy form.
                int age = (max + min) / 2;
                Calendar born = Calendar.getInstance();
                born.setTime(Calendar.getInstance().getTime());
                born.add(Calendar.YEAR, -age);
                birthday = new SimpleDateFormat("dd.MM.yyyy").format(born.getTime());
            } else if (min == 0 && max == 0) {
                // undefined range
                birthday = null;
            } else if (min == 0) {
                // Only an upper bound is known, so the birthday is today minus max years.
                Calendar born = Calendar.getInstance();
                born.setTime(Calendar.getInstance().getTime());
                born.add(Calendar.YEAR, -max);
                birthday = new SimpleDateFormat("dd.MM.yyyy").format(born.getTime());
            } else if (max == 0) {
                // Only a lower bound is known, so, for example, min 21 gives today minus 21 years.
                Calendar born = Calendar.getInstance();
                born.setTime(Calendar.getInstance().getTime());
                born.add(Calendar.YEAR, -min);
                birthday = new SimpleDateFormat("dd.MM.yyyy").format(born.getTime());
            }
        } catch (Exception e) {
            // no usable age range, birthday stays unset
        }

        String pictureUrl = null;
        try {
            // picture is a nested object whose JSON text is parsed again to reach data.url. If
            // data is absent, optJSONObject returns null and the resulting exception is caught.
            pictureUrl = new JSONObject(picture).optJSONObject("data").optString("url");
        } catch (Exception e) {
            // no usable picture, url stays unset
        }

        ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(fragment.getString(R.string.wait));
        dialog.setCancelable(false);
        dialog.show();
        // The new dialog is owned by FacebookLoginRunnable and is closed by its success or error
        // runnable.
        new Thread(new FacebookLoginRunnable(fragment, id, email, firstName, lastName, gender, birthday, pictureUrl, dialog)).start();
    }
}
