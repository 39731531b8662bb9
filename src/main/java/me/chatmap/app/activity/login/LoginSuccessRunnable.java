/*
 * Run on the UI thread once the profile arrives: closes the wait dialog and finishes the login
 * activity with result code 100 and an intent carrying the email and User.
 */
package me.chatmap.app.activity.login;

import android.content.Intent;

import com.perm.kate.api.User;

final class LoginSuccessRunnable implements Runnable {
    final UserInfoTask task;
    final User user;

    LoginSuccessRunnable(final UserInfoTask task, final User user) {
        this.task = task;
        this.user = user;
    }

    @Override
    public final void run() {
        this.task.dialog.dismiss();

        Intent resultIntent = new Intent();
        // The email is null when the redirect URL had no third part.
        resultIntent.putExtra("email", this.task.email);
        resultIntent.putExtra("user", this.user);

        this.task.activity.setResult(100, resultIntent);
        this.task.activity.finish();
    }
}
