package me.chatmap.app.activity;

import me.chatmap.app.ui.dialogs.RestartDialog;
import me.chatmap.app.ui.settings.LanguageChangeCallback;

/**
 * Shows the restart dialog
 */
final class SettingsActionListener implements LanguageChangeCallback {
    final SettingsActivity activity;
    
    /**
     * Creates actionListener
     *
     * @param activity Parent activity
     */
    SettingsActionListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Nothing is updated in place; the user is only offered a restart through the dialog.
     */
    @Override
    public final void onLanguageChanged() {
        // show restart dialog
        RestartDialog dialog = new RestartDialog(activity);
        dialog.showRestartDialog();
    }
}
