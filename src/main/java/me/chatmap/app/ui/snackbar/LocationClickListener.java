/*
 * Forwards a tap on the location-off snackbar's action to the manager's listener as a location
 * request.
 */
package me.chatmap.app.ui.snackbar;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
    final SnackbarManager owner;

    LocationClickListener(SnackbarManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so a click before setListener is called does
        // nothing.
        if (this.owner.listener != null) {
            this.owner.listener.onLocationRequested();
        }
    }
}
