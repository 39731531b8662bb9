/*
 * Connects the cancel-offer confirmation dialog to SelfOfferActivity.deleteOffer, reaching the
 * activity through the click listener that created it.
 */
package me.chatmap.app.activity;

import me.chatmap.app.ui.dialogs.MessageDialogCallback;

final class CancelOfferConfirmListener implements MessageDialogCallback {
    final CancelOfferClickListener listener;

    CancelOfferConfirmListener(CancelOfferClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConfirm() {
        listener.activity.deleteOffer();
    }
}
