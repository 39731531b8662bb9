/*
 * Ends SettingsActivity after logout is confirmed, returning result code 101 with an empty Intent
 * to the caller. No logout work is done here.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.ui.dialogs.MessageDialogCallback;

final class LogoutConfirmListener implements MessageDialogCallback {
    final LogoutClickListener owner;

    LogoutConfirmListener(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        Intent data = new Intent();
        owner.activity.setResult(101, data);
        owner.activity.finish();
    }
}
