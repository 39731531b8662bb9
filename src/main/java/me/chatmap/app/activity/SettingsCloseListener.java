/*
 * Finishes SettingsActivity when its close control is tapped, without setting a result.
 */
package me.chatmap.app.activity;

import android.view.View;

final class SettingsCloseListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
