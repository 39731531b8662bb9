package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Checks the name on a background thread. The progress dialog stays up until a UI-thread runnable
 * dismisses it.
 */
final class RegisterNameRunnable implements Runnable {
    final RegisterActivity activity;
    final ProgressDialog dialog;
    private final String name;

    RegisterNameRunnable(RegisterActivity activity, String name, ProgressDialog dialog) {
        this.activity = activity;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            ApiClient.getInstance().verifyName(this.name);
            this.activity.runOnUiThread(new RegisterNameSuccessRunnable(this));
        } catch (Exception exception) {
            // Any exception counts as a failed check.
            this.activity.runOnUiThread(new RegisterNameErrorRunnable(this, exception));
        }
    }
}
