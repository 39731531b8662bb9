/*
 * Plugs DescriptionSettingsFragment into the shared ActionCallbacks dialog interface, in which
 * only updateStatus acts; the other callbacks have empty bodies. updateStatus shows a
 * non-cancellable wait dialog and starts DescriptionUpdateTask on a new thread, whose posted
 * result runnable dismisses that dialog.
 */
package me.chatmap.app.ui.settings;

import android.app.ProgressDialog;
import android.util.Log;

import me.chatmap.app.R;
import me.chatmap.app.ui.dialogs.ActionCallbacks;
import me.chatmap.app.model.Sex;

final class DescriptionPickerListener implements ActionCallbacks {
    final DescriptionSettingsFragment fragment;

    DescriptionPickerListener(DescriptionSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateName(String name) {

    }

    /**
     * Sends the new status description to the API.
     */
    @Override
    public void updateStatus(String description) {
        // Logs under the fragment's package-visible TAG.
        Log.d(DescriptionSettingsFragment.TAG, "apiUpdateSelfDescription");
        final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(fragment.getString(R.string.wait));
        dialog.setCancelable(false);
        dialog.show();
        // The dialog is handed to the task so the result runnable on the UI thread can dismiss it.
        new Thread(new DescriptionUpdateTask(fragment, description, dialog)).start();
    }

    @Override
    public void updateSex(Sex sex) {

    }

    @Override
    public void updateFullname(String fullname) {

    }

    @Override
    public void updateBornDate(String bornDate) {

    }

    @Override
    public void updatePassword(String password, String newPassword) {

    }
}
