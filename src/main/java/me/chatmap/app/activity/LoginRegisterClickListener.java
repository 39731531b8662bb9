/*
 * Opens the registration screen for a result; the outcome comes back to LoginActivity's
 * onActivityResult under request code 102.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Начат процесс регистрации
 */
final class LoginRegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 102);
    }
}
