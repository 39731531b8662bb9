/*
 * Maps a newly chosen language code to a display name, using the same three comparisons as
 * AppSettingsFragment, sets it as the summary and calls the language callback if one is set.
 */
package me.chatmap.app.ui.settings;

import android.support.v7.preference.Preference;

import me.chatmap.app.R;

final class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
  final AppSettingsFragment fragment;

  LanguageChangeListener(AppSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object data) {
    final String language = data.toString();
    String languageName = fragment.getString(R.string.language_default);
    if(language.equals(fragment.getString(R.string.language_en_value))) {
      languageName = fragment.getString(R.string.language_en);
    } else if(language.equals(fragment.getString(R.string.language_ru_value))) {
      languageName = fragment.getString(R.string.language_ru);
    } else if(language.equals(fragment.getString(R.string.language_uk_value))) {
      languageName = fragment.getString(R.string.language_uk);
    }

    fragment.languagePreference.setSummary(languageName);

    if (fragment.languageListener != null) {
      fragment.languageListener.onLanguageChanged();
    }

    // Returning true lets the library store the new value; it does so after this method returns,
    // so onLanguageChanged runs before the preference is persisted.
    return true;
  }
}
