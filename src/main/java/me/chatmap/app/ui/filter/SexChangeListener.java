/*
 * Handles changes to the sex filter preference. It turns the new value into a Sex, refreshes the
 * summary with the same three-way choice FilterSettingsFragment uses on creation, and passes the
 * Sex to the fragment's listener when one is set.
 */
package me.chatmap.app.ui.filter;

import android.support.v7.preference.Preference;

import me.chatmap.app.R;
import me.chatmap.app.model.Sex;

final class SexChangeListener implements Preference.OnPreferenceChangeListener {
    final FilterSettingsFragment fragment;

    SexChangeListener(FilterSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // The value's string form must parse as an integer, so "1" becomes 1 before Sex.fromValue
        // maps it. A non-numeric value throws NumberFormatException.
        Sex sex = Sex.fromValue(Integer.valueOf(value.toString()).intValue());
        String summary = this.fragment.getString(R.string.filter_sex_default);
        if (sex == Sex.FEMALE) {
            summary = this.fragment.getString(R.string.filter_sex_female);
        } else if (sex == Sex.MALE) {
            summary = this.fragment.getString(R.string.filter_sex_male);
        }
        this.fragment.sexPreference.setSummary(summary);
        if (this.fragment.listener != null) {
            this.fragment.listener.onSexSelected(sex);
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
