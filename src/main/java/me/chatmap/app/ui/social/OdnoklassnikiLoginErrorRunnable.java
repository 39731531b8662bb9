/*
 * Runs on the UI thread after the app's Odnoklassniki login call fails. It closes the dialog owned
 * by OdnoklassnikiLoginRunnable and then shows a toast.
 */
package me.chatmap.app.ui.social;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

final class OdnoklassnikiLoginErrorRunnable implements Runnable {
    final OdnoklassnikiLoginRunnable loginRunnable;
    final Exception exception;

    OdnoklassnikiLoginErrorRunnable(OdnoklassnikiLoginRunnable loginRunnable, Exception exception) {
        this.loginRunnable = loginRunnable;
        this.exception = exception;
    }

    @Override
    public final void run() {
        loginRunnable.dialog.dismiss();
        // An ApiException supplies its own user-facing text, and any other exception is shown as a
        // connection error.
        if (exception instanceof ApiException) {
            Toast.makeText(loginRunnable.fragment.getContext(), ((ApiException) exception).getUserMessage(loginRunnable.fragment.getContext()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(loginRunnable.fragment.getContext(), loginRunnable.fragment.getString(R.string.error_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
