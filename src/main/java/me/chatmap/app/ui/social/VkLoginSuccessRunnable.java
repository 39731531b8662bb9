/*
 * On the UI thread, closes the VK login dialog and hands the Auth to the fragment's listener.
 */
package me.chatmap.app.ui.social;

import me.chatmap.app.model.Auth;

final class VkLoginSuccessRunnable implements Runnable {
    final VkLoginRunnable vkLoginRunnable;
    final Auth result;

    VkLoginSuccessRunnable(VkLoginRunnable vkLoginRunnable, Auth result) {
        this.vkLoginRunnable = vkLoginRunnable;
        this.result = result;
    }

    @Override
    public final void run() {
        vkLoginRunnable.dialog.dismiss();
        // With no listener set, the result is dropped.
        if (vkLoginRunnable.fragment.listener != null) {
            vkLoginRunnable.fragment.listener.onVkLogin(result);
        }
    }
}
