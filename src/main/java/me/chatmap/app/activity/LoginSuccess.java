/*
 * After LoginTask succeeds, on the UI thread, dismisses the progress dialog and hands the auth
 * result to LoginActivity.onNativeLogin.
 */
package me.chatmap.app.activity;

import me.chatmap.app.model.Auth;

/**
 * Успешная авторизация
 */
final class LoginSuccess implements Runnable {

    final LoginTask parent;
    final Auth auth;

    LoginSuccess(LoginTask parent, Auth auth) {
        this.parent = parent;
        this.auth = auth;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        LoginActivity.onNativeLogin(parent.activity, auth);
    }
}
