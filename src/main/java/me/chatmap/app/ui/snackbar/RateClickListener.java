/*
 * Forwards a tap on the rate snackbar's action to the manager's listener as a rating request.
 */
package me.chatmap.app.ui.snackbar;

import android.view.View;

final class RateClickListener implements View.OnClickListener {
    final SnackbarManager owner;

    RateClickListener(SnackbarManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A null listener turns the tap into a no-op.
        if (this.owner.listener != null) {
            this.owner.listener.onRateRequested();
        }
    }
}
