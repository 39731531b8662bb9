/*
 * Finishes SelfOfferActivity when the view it is attached to is tapped, without setting a result.
 */
package me.chatmap.app.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SelfOfferActivity activity;

    CloseClickListener(SelfOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
