/*
 * Forwards a tap on the comment-reply snackbar's action to the manager's listener, passing the
 * offer id stored in the queued bundle.
 */
package me.chatmap.app.ui.snackbar;

import android.os.Bundle;
import android.view.View;

final class OfferReplyClickListener implements View.OnClickListener {
    final SnackbarManager owner;
    final Bundle bundle;

    OfferReplyClickListener(SnackbarManager owner, Bundle bundle) {
        super();
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(View view) {
        // A bundle without an "offer_id" entry yields -1, and that value is passed on unchanged.
        long offer_id = this.bundle.getLong("offer_id", -1);
        if (this.owner.listener != null) {
            this.owner.listener.onOfferReplyShow(offer_id);
        }
    }
}
