/*
 * Keeps the manager's queue moving: each dismissal removes the finished head and shows the next
 * item, and each show marks the manager as showing.
 */
package me.chatmap.app.ui.snackbar;

import android.support.design.widget.Snackbar;

final class SnackbarQueueCallback extends Snackbar.Callback {
    final SnackbarManager owner;

    SnackbarQueueCallback(SnackbarManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        // The size check keeps an empty queue from throwing in remove(0).
        if (this.owner.queue.size() > 0) {
            this.owner.queue.remove(0);
        }

        this.owner.shown = false;
        // showNext returns null when nothing is left, which clears currentType.
        this.owner.currentType = this.owner.showNext();
    }

    @Override
    public final void onShown(Snackbar snackbar) {
        this.owner.shown = true;
    }
}
