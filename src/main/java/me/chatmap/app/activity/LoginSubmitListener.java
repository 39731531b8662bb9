/*
 * Validates the login form and starts the login. The username is trimmed and lowercased, so " Ann
 * " becomes "ann"; the password is only trimmed. An empty username is reported first, and the
 * password is checked only when the username passes, so at most one toast shows.
 */
package me.chatmap.app.activity;

import android.view.View;
import android.widget.Toast;

import me.chatmap.app.R;

/**
 * Нажатие кнопки залогиниться
 */
final class LoginSubmitListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // фиксируем вводимые данные в начале запроса
        String username = activity.loginField.getText().toString().trim().toLowerCase();
        if (username.isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.error_user_invalid_name), Toast.LENGTH_LONG).show();
        } else {
            String password = activity.passwordField.getText().toString().trim();
            if (password.isEmpty()) {
                Toast.makeText(activity, activity.getString(R.string.error_user_invalid_password), Toast.LENGTH_LONG).show();
            } else {
                // запускаем задачу с фиксированными параметрами
                LoginActivity.startLogin(activity, username, password);
            }
        }
    }
}
