/*
 * Opens VkLoginActivity for a result when the VK button is tapped.
 */
package me.chatmap.app.ui.social;

import android.content.Intent;
import android.view.View;

import me.chatmap.app.activity.login.VkLoginActivity;

final class VkLoginClickListener implements View.OnClickListener {
    final SocialNetworksFragment fragment;

    VkLoginClickListener(SocialNetworksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The activity is started from the host activity with VkLoginActivity's request code, and
        // the fragment's onActivityResult tests results with VkLoginActivity.isSuccessCode.
        fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), VkLoginActivity.class), VkLoginActivity.getSuccessCode());
    }
}
