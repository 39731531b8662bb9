/*
 * On the UI thread, closes the login dialog and hands the Auth from a successful Odnoklassniki
 * login to the fragment's listener.
 */
package me.chatmap.app.ui.social;

import me.chatmap.app.model.Auth;

final class OdnoklassnikiLoginSuccessRunnable implements Runnable {
    final OdnoklassnikiLoginRunnable loginRunnable;
    final Auth result;

    OdnoklassnikiLoginSuccessRunnable(OdnoklassnikiLoginRunnable loginRunnable, Auth result) {
        this.loginRunnable = loginRunnable;
        this.result = result;
    }

    @Override
    public final void run() {
        loginRunnable.dialog.dismiss();
        // With no listener set, the result is dropped.
        if (loginRunnable.fragment.listener != null) {
            loginRunnable.fragment.listener.onOdnoklassnikiLogin(result);
        }
    }
}
