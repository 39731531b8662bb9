/*
 * Shows a notice that cannot be cancelled, with a restart title and description from resources and
 * a single OK button. The button only closes the dialog through RestartClickListener. It uses the
 * platform AlertDialog rather than the support one.
 */
package me.chatmap.app.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import me.chatmap.app.R;

public final class RestartDialog {
    private final Activity activity;

    public RestartDialog(Activity activity) {
        this.activity = activity;
    }

    public void showRestartDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(false);
        alert.setTitle(activity.getString(R.string.dialog_restart_app_title));
        alert.setMessage(activity.getString(R.string.dialog_restart_app_description));
        alert.setPositiveButton(R.string.ok, new RestartClickListener(this));
        alert.create().show();
    }
}
