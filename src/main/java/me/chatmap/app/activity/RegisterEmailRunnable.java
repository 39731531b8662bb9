/*
 * Background check of the entered email with the server. Success posts a runnable that advances
 * the pager. Any exception, including one thrown by the API, posts the error runnable instead. The
 * progress dialog is kept in a field so that either runnable can dismiss it.
 */
package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

final class RegisterEmailRunnable implements Runnable {
    final RegisterActivity activity;
    final ProgressDialog dialog;
    private final String email;

    RegisterEmailRunnable(RegisterActivity activity, String email, ProgressDialog dialog) {
        this.activity = activity;
        this.email = email;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            ApiClient.getInstance().verifyEmail(this.email);
            this.activity.runOnUiThread(new RegisterEmailSuccessRunnable(this));
        } catch (Exception exception) {
            this.activity.runOnUiThread(new RegisterEmailErrorRunnable(this, exception));
        }
    }
}
