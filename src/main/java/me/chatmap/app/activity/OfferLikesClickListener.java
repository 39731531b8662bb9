/*
 * Opens OfferLikesActivity for the offer currently shown in SelfOfferActivity.
 */
package me.chatmap.app.activity;

import android.content.Intent;
import android.view.View;

final class OfferLikesClickListener implements View.OnClickListener {
    final SelfOfferActivity activity;

    OfferLikesClickListener(SelfOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, OfferLikesActivity.class);
        // The offer id goes under the "id" extra key, which is the key the receiving activity has
        // to read.
        intent.putExtra("id", activity.offer.id);
        activity.startActivity(intent);
    }
}
