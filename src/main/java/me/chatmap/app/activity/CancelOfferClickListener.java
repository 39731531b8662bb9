/*
 * Shows a yes/cancel confirmation dialog when the cancel-offer control is tapped. The offer is
 * deleted only through CancelOfferConfirmListener, which calls back into SelfOfferActivity.
 */
package me.chatmap.app.activity;

import android.view.View;

import me.chatmap.app.R;
import me.chatmap.app.ui.dialogs.MessageDialog;

final class CancelOfferClickListener implements View.OnClickListener {
    final SelfOfferActivity activity;

    CancelOfferClickListener(SelfOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Asks for confirmation first; deleteOffer runs only through CancelOfferConfirmListener.
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setCallback(new CancelOfferConfirmListener(this));
        // Arguments are the title, the description, then the yes and cancel labels, all read from
        // string resources.
        dialog.create(activity.getString(R.string.dialog_cancel_offer_title),
                activity.getString(R.string.dialog_cancel_offer_description),
                activity.getString(R.string.yes), activity.getString(R.string.cancel)
        );
    }
}
