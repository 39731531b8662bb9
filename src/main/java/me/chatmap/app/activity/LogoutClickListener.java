/*
 * Asks the user to confirm logging out of SettingsActivity. On confirmation, LogoutConfirmListener
 * ends the activity with a result.
 */
package me.chatmap.app.activity;

import android.view.View;

import me.chatmap.app.R;
import me.chatmap.app.ui.dialogs.MessageDialog;

final class LogoutClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setCallback(new LogoutConfirmListener(this));
        // Takes the same title, description, yes and cancel arguments, in the same order, as the
        // cancel-offer dialog.
        dialog.create(activity.getString(R.string.dialog_logout_title),
                activity.getString(R.string.dialog_logout_description),
                activity.getString(R.string.yes), activity.getString(R.string.cancel)
        );
    }
}
