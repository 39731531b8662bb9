/*
 * Shows the user's status description as a single preference and edits it through a
 * SelfProfileDialogs status dialog. The value comes from PreferenceStore rather than the session
 * profile. DescriptionPickerListener sends edits through DescriptionUpdateTask, and
 * DescriptionUpdateSuccess writes them back to PreferenceStore, updates descriptionPreference and
 * notifies the listener set by setListener.
 */
package me.chatmap.app.ui.settings;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import me.chatmap.app.R;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.ui.dialogs.SelfProfileDialogs;

public class DescriptionSettingsFragment
        extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

    static final String TAG = DescriptionSettingsFragment.class.getName();


    public Preference descriptionPreference;

    DescriptionChangeListener listener = null;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_online, rootKey);

        descriptionPreference = findPreference("description");
        descriptionPreference.setOnPreferenceClickListener(this);
        String description = PreferenceStore.getDescription(getActivity());

        // An empty description shows a placeholder as the summary only; the dialog below still
        // receives the stored empty string.
        if(description.isEmpty()) { description = getString(R.string.preference_status_is_empty); }

        descriptionPreference.setSummary(description);
    }

    public final void setListener(DescriptionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference == descriptionPreference) {
            final SelfProfileDialogs dialog = new SelfProfileDialogs(getActivity());
            dialog.setListener(new DescriptionPickerListener(this));
            dialog.createStatusDialog(
                PreferenceStore.getDescription(getActivity()));
        }

        // Returning false leaves the click unconsumed.
        return false;
    }
}
