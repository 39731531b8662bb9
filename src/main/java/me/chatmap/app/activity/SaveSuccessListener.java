/*
 * Shows a long confirmation toast in SettingsActivity once a description change reports success.
 * It does no saving itself.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.ui.settings.DescriptionChangeListener;

final class SaveSuccessListener implements DescriptionChangeListener {
    final SettingsActivity activity;

    SaveSuccessListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDescriptionChanged() {
        Toast.makeText(activity, activity.getString(R.string.preference_status_change_success), Toast.LENGTH_LONG).show();
    }
}
