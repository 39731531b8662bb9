/*
 * Opens the profile screen for a tapped like. It takes the Like at the tapped position in the
 * fragment's items and starts UserActivity with that like's user as the "user" extra.
 */
package me.chatmap.app.ui.likes;

import android.content.Intent;

import me.chatmap.app.activity.UserActivity;
import me.chatmap.app.model.Like;
import me.chatmap.app.ui.adapter.LikeItemClickListener;

final class FromSelfItemClickListener implements LikeItemClickListener {
    final LikesFromSelfFragment fragment;

    FromSelfItemClickListener(LikesFromSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        // The position indexes the same list the adapter displays, so both must stay in step.
        Like like = (Like) this.fragment.items.get(position);
        Intent intentUser = new Intent(this.fragment.getContext(), UserActivity.class);
        intentUser.putExtra("user", like.user);
        this.fragment.getActivity().startActivity(intentUser);
    }
}
