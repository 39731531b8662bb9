/*
 * Runs on the UI thread when fetching the Odnoklassniki profile fails. It closes that fetch's
 * dialog and shows a fixed error toast.
 */
package me.chatmap.app.ui.social;

import android.widget.Toast;

import me.chatmap.app.R;

final class OdnoklassnikiUserErrorRunnable implements Runnable {
    final OdnoklassnikiUserRunnable userRunnable;

    OdnoklassnikiUserErrorRunnable(OdnoklassnikiUserRunnable userRunnable) {
        this.userRunnable = userRunnable;
    }

    @Override
    public final void run() {
        userRunnable.dialog.dismiss();
        // The failure's cause is not passed here, so every profile-fetch failure shows the same
        // message.
        Toast.makeText(userRunnable.callback.fragment.getContext(), userRunnable.callback.fragment.getString(R.string.login_odnoklassniki_error), Toast.LENGTH_SHORT).show();
    }
}
