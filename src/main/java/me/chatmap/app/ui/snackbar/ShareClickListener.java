/*
 * Forwards a tap on the share snackbar's action to the manager's listener as a share request.
 */
package me.chatmap.app.ui.snackbar;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final SnackbarManager owner;

    ShareClickListener(SnackbarManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A null listener turns the tap into a no-op.
        if (this.owner.listener != null) {
            this.owner.listener.onShareRequested();
        }
    }
}
