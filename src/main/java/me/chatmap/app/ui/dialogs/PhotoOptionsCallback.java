/*
 * Receives the chosen photo action: pick an existing image, take a new one, or delete the current
 * one.
 */
package me.chatmap.app.ui.dialogs;

public interface PhotoOptionsCallback {
    void onChoosePhoto();

    void onTakePhoto();

    void onDeletePhoto();
}
