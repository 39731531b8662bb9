/*
 * Builds the app settings screen with language, rate, share, privacy policy and version entries.
 * onCreatePreferences maps the stored language code to a display name for the summary and attaches
 * LanguageChangeListener, which repeats that mapping on change and then calls the callback stored
 * by setListener. onPreferenceClick handles rating, sharing and opening the privacy policy.
 */
package me.chatmap.app.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import me.chatmap.app.R;
import me.chatmap.app.analytics.Analytics;
import me.chatmap.app.app.PreferenceStore;
import me.chatmap.app.notify.ShareHelper;

public final class AppSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * Read by LanguageChangeListener to refresh the summary.
     */
    public Preference languagePreference;

    public Preference sharePreference;
    public Preference ratePreference;
    public Preference privacyPreference;
    public Preference versionPreference;


    /**
     * May stay null; LanguageChangeListener checks before calling it.
     */
    LanguageChangeCallback languageListener = null;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_app, rootKey);

        languagePreference = findPreference("language");
        String language = PreferenceStore.getLanguage(getActivity());

        // Starts as the default name and is replaced only when the code equals one of three value
        // strings; for example a code equal to language_ru_value shows language_ru, and any other
        // code keeps the default.
        String languageName = getString(R.string.language_default);
        if(language.equals(getString(R.string.language_en_value))) {
            languageName = getString(R.string.language_en);
        } else if(language.equals(getString(R.string.language_ru_value))) {
            languageName = getString(R.string.language_ru);
        } else if(language.equals(getString(R.string.language_uk_value))) {
            languageName = getString(R.string.language_uk);
        }

        languagePreference.setSummary(languageName);
        // A change listener rather than a click listener, so the summary updates when a new value
        // is chosen.
        languagePreference.setOnPreferenceChangeListener(new LanguageChangeListener(this));

        ratePreference = findPreference("app_rate");
        ratePreference.setOnPreferenceClickListener(this);

        sharePreference = findPreference("app_share");
        sharePreference.setOnPreferenceClickListener(this);

        privacyPreference = findPreference("app_privacy_policy");
        privacyPreference.setOnPreferenceClickListener(this);

        versionPreference = findPreference("app_version");
        versionPreference.setOnPreferenceClickListener(this);
    }

    public final void setListener(LanguageChangeCallback listener) {
        this.languageListener = listener;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference == ratePreference) {
            ShareHelper.rateApp(getActivity());
            // Marked as accepted as soon as the rating flow is opened, whether or not a rating is
            // left.
            PreferenceStore.setRateAppDialogAccepted(getActivity());
        } else if (preference == sharePreference) {
            ShareHelper.shareApp(getActivity());
        } else if (preference == privacyPreference) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://messenger.example/ru/privacy/privacy.pdf"));
            startActivity(browserIntent);
            // The analytics event is sent after the view intent has been started.
            Analytics.getInstance().trackEvent("app", "privacy_policy");

        }

        return false;
    }
}
