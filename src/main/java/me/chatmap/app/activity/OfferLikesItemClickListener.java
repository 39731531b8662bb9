/*
 * Opens the profile of the user behind a tapped like. The like is looked up in the activity's list
 * by adapter position, and its user object is passed to the user screen as an extra.
 */
package me.chatmap.app.activity;

import android.content.Intent;

import me.chatmap.app.model.Like;
import me.chatmap.app.ui.adapter.LikeItemClickListener;

final class OfferLikesItemClickListener implements LikeItemClickListener {
    private final OfferLikesActivity activity;

    OfferLikesItemClickListener(OfferLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // The position indexes the activity's likes list directly, so it must match the adapter's
        // current order.
        Like like = (Like) this.activity.likes.get(position);

        Intent intent = new Intent(this.activity.getApplicationContext(), UserActivity.class);
        intent.putExtra("user", like.user);
        this.activity.startActivity(intent);
    }
}
