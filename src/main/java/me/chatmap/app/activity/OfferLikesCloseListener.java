/*
 * Click handler for the likes screen's close control. It finishes the activity, which returns to
 * whatever screen started it.
 */
package me.chatmap.app.activity;

import android.view.View;

final class OfferLikesCloseListener implements View.OnClickListener {

    private final OfferLikesActivity activity;

    OfferLikesCloseListener(OfferLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

}
