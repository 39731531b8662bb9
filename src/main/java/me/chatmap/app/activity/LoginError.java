/*
 * Ends a failed login on the UI thread: the progress dialog from LoginTask is dismissed, then a
 * short toast shows the ApiException's user message, or the generic connection error for any other
 * exception.
 */
package me.chatmap.app.activity;

import android.widget.Toast;

import me.chatmap.app.R;
import me.chatmap.app.api.ApiException;

/**
 * Способ обработать ошибку - показать основной ошибке сообщение
 * самый простой вариант - Toast ошибку дословно
 */
final class LoginError implements Runnable {

    final LoginTask parent;
    final Exception error;

    LoginError(LoginTask parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        // The dialog is dismissed first, so it closes whichever branch runs.
        parent.dialog.dismiss();
        if (error instanceof ApiException) {
            Toast.makeText(
                    parent.activity,
                    ((ApiException)error).getUserMessage(parent.activity.getApplicationContext()),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            Toast.makeText(
                    parent.activity,
                    parent.activity.getString(R.string.error_connection),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

}
