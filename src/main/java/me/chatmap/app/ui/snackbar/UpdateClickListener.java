/*
 * Forwards a tap on the update snackbar's action to the manager's listener, passing the package
 * name from the AppInfo stored in the queued bundle.
 */
package me.chatmap.app.ui.snackbar;

import android.os.Bundle;
import android.view.View;

import me.chatmap.app.model.AppInfo;

final class UpdateClickListener implements View.OnClickListener {
    final SnackbarManager owner;
    final Bundle bundle;

    UpdateClickListener(SnackbarManager owner, Bundle bundle) {
        super();
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(View view) {
        // The bundle must hold an AppInfo under "version". If the entry is missing, version is
        // null and reading packageName throws NullPointerException.
        AppInfo version = (AppInfo) this.bundle.getSerializable("version");
        if (this.owner.listener != null) {
            this.owner.listener.onUpdateRequested(version.packageName);
        }
    }
}
