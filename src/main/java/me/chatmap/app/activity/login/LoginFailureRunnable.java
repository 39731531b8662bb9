/*
 * Run on the UI thread when the profile request fails: closes the wait dialog, sets result code
 * 102 with an empty intent and finishes the activity.
 */
package me.chatmap.app.activity.login;

import android.content.Intent;

final class LoginFailureRunnable implements Runnable {
    final UserInfoTask task;

    LoginFailureRunnable(final UserInfoTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.dialog.dismiss();

        this.task.activity.setResult(102, new Intent());
        this.task.activity.finish();
    }
}
