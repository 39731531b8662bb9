/*
 * Middle step of the Odnoklassniki flow, run on the UI thread. It closes the profile-fetch dialog,
 * opens a new wait dialog and starts OdnoklassnikiLoginRunnable on a new thread with the fetched
 * profile. The fields only carry those profile values from the background fetch to this thread.
 */
package me.chatmap.app.ui.social;

import android.app.ProgressDialog;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

final class OdnoklassnikiUserSuccessRunnable implements Runnable {
    final OdnoklassnikiUserRunnable userRunnable;
    final long uid;
    final String firstName;
    final String lastName;
    final Sex gender;
    final String birthday;
    final String pictureUrl1;
    final String pictureUrl2;
    final String pictureUrl3;

    OdnoklassnikiUserSuccessRunnable(OdnoklassnikiUserRunnable userRunnable, long uid, String firstName, String lastName, Sex gender, String birthday, String pictureUrl1, String pictureUrl2, String pictureUrl3) {
        this.userRunnable = userRunnable;
        this.uid = uid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
        this.pictureUrl1 = pictureUrl1;
        this.pictureUrl2 = pictureUrl2;
        this.pictureUrl3 = pictureUrl3;
    }

    @Override
    public final void run() {
        // The first dialog is closed before the second one opens, so a single wait dialog is
        // visible at a time.
        userRunnable.dialog.dismiss();

        SocialNetworksFragment fragment = userRunnable.callback.fragment;

        ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(fragment.getString(R.string.wait));
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new OdnoklassnikiLoginRunnable(fragment, uid, firstName, lastName, gender, birthday, pictureUrl1, pictureUrl2, pictureUrl3, dialog)).start();
    }
}
