package me.chatmap.app.activity;

import me.chatmap.app.ui.dialogs.MessageDialogCallback;

final class CancelOfferConfirmListener implements MessageDialogCallback {
    final CancelOfferClickListener fragment;

    CancelOfferConfirmListener(CancelOfferClickListener fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public final void onConfirm() {
        // Reached only through the dialog's confirm callback.
        fragment.activity.deleteOffer();
    }
}
