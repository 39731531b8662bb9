/*
 * Called when the message dialog's positive button is pressed.
 */
package me.chatmap.app.ui.dialogs;

public interface MessageDialogCallback {
    void onConfirm();
}
