/*
 * Runs on the UI thread after the app's VK login call fails. It closes the dialog held by
 * VkLoginRunnable and then shows a toast.
 */
package me.chatmap.app.ui.social;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class VkLoginErrorRunnable implements Runnable {
    final VkLoginRunnable vkLoginRunnable;
    final Exception exception;

    VkLoginErrorRunnable(VkLoginRunnable vkLoginRunnable, Exception exception) {
        this.vkLoginRunnable = vkLoginRunnable;
        this.exception = exception;
    }

    @Override
    public final void run() {
        vkLoginRunnable.dialog.dismiss();
        // An ApiException provides its own user-facing text, and any other exception becomes a
        // connection-error message.
        if (exception instanceof ApiException) {
            Toast.makeText(vkLoginRunnable.fragment.getContext(), ((ApiException) exception).getUserMessage(vkLoginRunnable.fragment.getContext()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(vkLoginRunnable.fragment.getContext(), vkLoginRunnable.fragment.getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
