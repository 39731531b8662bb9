/*
 * Receives the choice of the first or the second item in the confirm list.
 */
package me.chatmap.app.ui.dialogs;

public interface ConfirmDialogListener {
    void onPositive();

    void onNegative();
}
