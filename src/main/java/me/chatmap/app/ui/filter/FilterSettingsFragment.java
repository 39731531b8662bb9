/*
 * Preference screen for the user-sex filter. It inflates the filter settings and shows the stored
 * choice as the summary of the sex preference. Later changes go to SexChangeListener, which
 * updates that summary and notifies the listener set through setSexListener.
 */
package me.chatmap.app.ui.filter;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;
import me.chatmap.app.app.PreferenceStore;

public class FilterSettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = FilterSettingsFragment.class.getName();
    /**
     * Package-private so SexChangeListener can read it at change time. While it is null, changes
     * update only the summary and are not reported.
     */
    OnSexSelectedListener listener = null;
    /**
     * Public so SexChangeListener can set its summary. It is assigned in onCreatePreferences, so
     * it is null before the preferences exist.
     */
    public Preference sexPreference;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_filter, rootKey);
        this.sexPreference = findPreference("filter_user_sex");
        Sex sex = PreferenceStore.getFilterUserSex(getActivity());
        String summary = getString(R.string.filter_sex_default);
        // A stored value other than FEMALE or MALE keeps the default summary text.
        if (sex == Sex.FEMALE) {
            summary = getString(R.string.filter_sex_female);
        } else if (sex == Sex.MALE) {
            summary = getString(R.string.filter_sex_male);
        }
        this.sexPreference.setSummary(summary);
        this.sexPreference.setOnPreferenceChangeListener(new SexChangeListener(this));
    }

    /**
     * May be called before or after the preferences are created, because SexChangeListener reads
     * this field only when a change happens.
     */
    public final void setSexListener(OnSexSelectedListener listener) {
        this.listener = listener;
    }
}
