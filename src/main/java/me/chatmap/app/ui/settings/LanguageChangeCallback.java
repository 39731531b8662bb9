package me.chatmap.app.ui.settings;

/**
 * Notified when the app language has been changed in the settings.
 */
public interface LanguageChangeCallback {

    /**
     * Called after the summary is updated, and only when a callback is set.
     */
    public void onLanguageChanged();

}
