/*
 * Opens UserActivity for the offer tapped in the new-offers grid, with the offer's user under the
 * "user" extra.
 */
package me.chatmap.app.ui.offers;

import android.content.Intent;

import me.chatmap.app.activity.UserActivity;
import me.chatmap.app.model.Offer;
import me.chatmap.app.ui.adapter.OfferItemClickListener;

final class NewItemClickListener implements OfferItemClickListener {
    final NewListFragment fragment;

    NewItemClickListener(NewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        // Positions come from the same items list the adapter draws, so an index here matches the
        // tapped cell.
        Offer offer = fragment.items.get(position);

        Intent intent = new Intent(fragment.getContext(), UserActivity.class);
        intent.putExtra("user", offer.user);
        fragment.getActivity().startActivity(intent);
    }
}
