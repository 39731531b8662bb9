/*
 * Fills in UserActivity once the user entry has loaded. It shows the like and chat buttons and the
 * status card, then sets the like display from the entry's hasLike flag. Finally it shows or hides
 * the description and map cards, depending on whether the entry has an offer.
 */
package me.chatmap.app.activity;

import android.view.View;

import me.chatmap.app.model.OfferType;

final class UserViewUpdater implements Runnable {
    final UserLoadTask userTask;

    UserViewUpdater(UserLoadTask userTask) {
        this.userTask = userTask;
    }

    @Override
    public void run() {
        // The buttons and status card are shown in every case, with or without an offer.
        userTask.activity.likeFab.show();
        userTask.activity.chatFab.show();
        userTask.activity.statusCardView.setVisibility(View.VISIBLE);

        UserActivity.showLiked(userTask.activity, userTask.activity.userMapEntry.hasLike);

        // With no offer loaded, the description and map cards are hidden and the offer shows as
        // OfferType.UNKNOWN with no text.
        if (userTask.activity.userMapEntry.offer != null) {
            // A null or empty description hides the card, so no blank description card appears.
            if (userTask.activity.userMapEntry.offer.description != null && !userTask.activity.userMapEntry.offer.description.isEmpty()) {
                userTask.activity.descriptionCardView.setVisibility(View.VISIBLE);
                userTask.activity.descriptionTextView.setText(userTask.activity.userMapEntry.offer.description);
            } else {
                userTask.activity.descriptionCardView.setVisibility(View.GONE);
            }

            // With an offer, the map card is always shown and the map loaded, and the status uses
            // the offer's type and creation time.
            userTask.activity.mapCardView.setVisibility(View.VISIBLE);
            UserActivity.loadMap(userTask.activity);
            UserActivity.showStatus(userTask.activity, userTask.activity.userMapEntry.offer.type, userTask.activity.userMapEntry.offer.createdAt);
        } else {
            userTask.activity.descriptionCardView.setVisibility(View.GONE);
            userTask.activity.mapCardView.setVisibility(View.GONE);
            UserActivity.showStatus(userTask.activity, OfferType.UNKNOWN, null);
        }
    }
}
