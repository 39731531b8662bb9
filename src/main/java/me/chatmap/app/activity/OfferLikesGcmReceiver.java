/*
 * Forwards like-added and like-removed push broadcasts to the likes screen, which reads the
 * intent's extras to update its list. Any other action is ignored.
 */
package me.chatmap.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OfferLikesGcmReceiver extends BroadcastReceiver {

    private final OfferLikesActivity activity;

    OfferLikesGcmReceiver(OfferLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("broadcast_gcm_like_add")) {
            this.activity.onLikeAdded(intent);
        }

        else if (intent.getAction().equals("broadcast_gcm_like_remove")) {
            this.activity.onLikeRemoved(intent);
        }
    }

}
