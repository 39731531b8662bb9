/*
 * Handles the toolbar's back button by finishing the login activity with result code 101 and an
 * empty intent, without waiting for any login.
 */
package me.chatmap.app.activity.login;

import android.content.Intent;
import android.view.View;

final class ToolbarBackListener implements View.OnClickListener {
    final VkLoginActivity activity;

    ToolbarBackListener(final VkLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setResult(101, new Intent());
        this.activity.finish();
    }
}
