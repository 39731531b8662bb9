/*
 * Callback for a toggle flow: reports the chosen enabled state or a cancellation.
 */
package me.chatmap.app.ui.callback;

public interface ToggleListener {

    public void onResult(boolean enabled);

    public void onCancel();

}
