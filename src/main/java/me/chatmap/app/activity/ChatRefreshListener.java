/*
 * Swipe-to-refresh handler for the chat list that loads the current chat's messages from the
 * swiped edge.
 */
package me.chatmap.app.activity;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

final class ChatRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // With no chat yet, before the first message creates one, there is nothing to load, so the
        // swipe is ignored.
        if (activity.chat != null) {
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                activity.loadMessages(activity.chat.chatId, SwipyRefreshLayoutDirection.TOP);
            } else {
                activity.loadMessages(activity.chat.chatId, SwipyRefreshLayoutDirection.BOTTOM);
            }
        }
    }
}
