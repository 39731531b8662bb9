/*
 * Click handler that closes the offer location screen by finishing its activity, which returns to
 * the previous screen.
 */
package me.chatmap.app.activity;

import android.view.View;

final class OfferLocationCloseListener implements View.OnClickListener {

    private final OfferLocationActivity activity;

    OfferLocationCloseListener(OfferLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

}
