/*
 * Applies the description result on the UI thread after dismissing the wait dialog. True saves the
 * text to PreferenceStore, shows it as the summary and notifies the listener; false shows the
 * update failure toast.
 */
package me.chatmap.app.ui.settings;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.app.PreferenceStore;

final class DescriptionUpdateSuccess implements Runnable {
    final DescriptionUpdateTask task;
    final boolean success;

    DescriptionUpdateSuccess(DescriptionUpdateTask task, boolean success) {
        this.task = task;
        this.success = success;
    }
    public final void run() {
        task.dialog.dismiss();
        if (success) {
            PreferenceStore.setDescription(task.description, task.fragment.getActivity());
            // An empty description sets an empty summary here; the placeholder is applied only in
            // onCreatePreferences.
            task.fragment.descriptionPreference.setSummary(task.description);
            if (task.fragment.listener != null) {
                task.fragment.listener.onDescriptionChanged();
            }
        } else {
            Toast.makeText(task.fragment.getActivity(),
                    task.fragment.getString(R.string.error_preference_update),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
