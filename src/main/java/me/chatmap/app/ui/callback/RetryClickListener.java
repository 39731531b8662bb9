/*
 * Handles the retry button on the chat error screen: it shows the content, hides the error layout
 * that ShowErrorRunnable made visible, and fetches again.
 */
package me.chatmap.app.ui.callback;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ChatsFragment fragment;

    RetryClickListener(ChatsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // show content and hide error layout
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.errorLayout.setVisibility(View.GONE);

        fragment.fetchChats();
    }
}
