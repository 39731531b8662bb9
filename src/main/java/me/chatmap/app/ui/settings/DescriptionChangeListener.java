package me.chatmap.app.ui.settings;

/**
 * Notified when the user's status description has been updated.
 */
public interface DescriptionChangeListener {

    /**
     * Called on the UI thread, and only after the server reported success.
     */
    public void onDescriptionChanged();

}
