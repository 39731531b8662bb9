/*
 * Forwards the auth result of each of the three social login flows to the matching static handler
 * on LoginActivity, passing the activity it was built with; it adds no logic of its own.
 */
package me.chatmap.app.activity;

import me.chatmap.app.model.Auth;
import me.chatmap.app.ui.social.SocialLoginListener;

/**
 * Получили авторизованный токен
 */
final class LoginCallbackListener implements SocialLoginListener {

    final LoginActivity activity;

    LoginCallbackListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVkLogin(Auth response) {
        LoginActivity.onVkLogin(activity, response);
    }

    @Override
    public void onFacebookLogin(Auth response) {
        LoginActivity.onFacebookLogin(activity, response);
    }

    @Override
    public void onOdnoklassnikiLogin(Auth token) {
        LoginActivity.onOdnoklassnikiLogin(activity, token);
    }
}
