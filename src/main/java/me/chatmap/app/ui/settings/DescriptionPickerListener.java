package me.chatmap.app.ui.settings;

import android.app.ProgressDialog;
import android.util.Log;

import me.chatmap.app.R;
import me.chatmap.app.ui.dialogs.ActionCallbacks;
import me.chatmap.app.model.Sex;

/**
 * Handles only status edits. Every other dialog callback is ignored here.
 */
final class DescriptionPickerListener implements ActionCallbacks {
    final DescriptionSettingsFragment fragment;

    DescriptionPickerListener(DescriptionSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showError(String none) {

    }

    /**
     * Sends the new status description to the API.
     */
    @Override
    public void showWarning(String descriptionTemplate) {
        Log.d(DescriptionSettingsFragment.TAG, "apiUpdateSelfDescription");
        final ProgressDialog dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(fragment.getString(R.string.wait));
        // Not cancelable, because DescriptionUpdateSuccess or DescriptionUpdateError dismisses it
        // on the UI thread.
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new DescriptionUpdateTask(fragment, descriptionTemplate, dialog)).start();
    }

    @Override
    public void openUser(Sex none) {

    }

    @Override
    public void showInfo(String none) {

    }

    @Override
    public void navigateTo(String none) {

    }

    @Override
    public void showErrorWithTitle(String none, String none2) {

    }
}
