/*
 * On the UI thread, closes the login progress dialog and passes the Auth from a successful
 * Facebook login to the fragment's listener.
 */
package me.chatmap.app.ui.social;

import me.chatmap.app.model.Auth;

final class FacebookLoginSuccessRunnable implements Runnable {
    final FacebookLoginRunnable loginRunnable;
    final Auth result;

    FacebookLoginSuccessRunnable(FacebookLoginRunnable loginRunnable, Auth result) {
        this.loginRunnable = loginRunnable;
        this.result = result;
    }

    @Override
    public final void run() {
        loginRunnable.dialog.dismiss();
        // The listener is optional, so with none set the result is dropped after the dialog
        // closes.
        if (loginRunnable.fragment.listener != null) {
            loginRunnable.fragment.listener.onFacebookLogin(result);
        }
    }
}
