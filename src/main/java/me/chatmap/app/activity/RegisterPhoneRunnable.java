package me.chatmap.app.activity;

import android.app.ProgressDialog;

import me.chatmap.app.user.ApiClient;

/**
 * Checks the phone on a background thread. The progress dialog stays up until a UI-thread runnable
 * dismisses it.
 */
final class RegisterPhoneRunnable implements Runnable {
    final RegisterActivity activity;
    final ProgressDialog dialog;
    private final String phone;

    RegisterPhoneRunnable(RegisterActivity activity, String phone, ProgressDialog dialog) {
        this.activity = activity;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            ApiClient.getInstance().verifyName(this.phone);
            this.activity.runOnUiThread(new RegisterPhoneSuccessRunnable(this));
        } catch (Exception exception) {
            // Any exception counts as a failed check.
            this.activity.runOnUiThread(new RegisterPhoneErrorRunnable(this, exception));
        }
    }
}
