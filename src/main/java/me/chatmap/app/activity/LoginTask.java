/*
 * Logs in with a username and password off the UI thread and posts LoginSuccess with the auth
 * result or LoginError with any exception. Both result runnables read dialog from this task to
 * dismiss it, so it must be the dialog shown for this attempt.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;
import me.chatmap.app.model.Auth;

/**
 * Вход по логину и паролю
 */
final class LoginTask implements Runnable {

    final LoginActivity activity;
    final String username;
    final String password;
    final ProgressDialog dialog;

    LoginTask(LoginActivity activity, String username, String password, ProgressDialog dialog) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Auth auth = ApiClient.getInstance().login(this.username, this.password);
            activity.runOnUiThread(new LoginSuccess(this, auth));
        } catch (final Exception e) {
            activity.runOnUiThread(new LoginError(this, e));
        }
    }
}
