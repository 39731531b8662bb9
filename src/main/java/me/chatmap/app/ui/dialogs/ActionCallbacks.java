package me.chatmap.app.ui.dialogs;

import me.chatmap.app.model.Sex;

/**
 * Hooks for navigating by fragment name and showing messages.
 */
public interface ActionCallbacks {

    void navigateTo(String fragmentName);

    void showErrorWithTitle(String title, String message);

    void openUser(Sex s);

    void showError(String message);

    void showInfo(String message);

    void showWarning(String message);
}
