package me.chatmap.app.activity;

import me.chatmap.app.model.Auth;

/**
 * Успешная авторизация
 */
final class LoginSuccess implements Runnable {

    final LoginTask parent;
    final Auth user;

    LoginSuccess(LoginTask parent, Auth user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void run() {
        // The dialog is dismissed before the activity handles the new Auth.
        parent.dialog.dismiss();
        LoginActivity.onNativeLogin(parent.activity, user);
    }
}
