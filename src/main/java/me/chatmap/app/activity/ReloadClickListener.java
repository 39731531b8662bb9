/*
 * Retry handler for the error screen: it shows the content layout, hides the error layout and
 * reloads messages from the top.
 */
package me.chatmap.app.activity;

import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class ReloadClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ReloadClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        // Reads activity.chat.chatId, so a chat must exist when this runs.
        activity.loadMessages(activity.chat.chatId, SwipyRefreshLayoutDirection.TOP);
    }
}
