/*
 * Turns the chat activity's refresh spinner on or off, as fixed at construction; it touches a
 * view, so it has to run on the UI thread.
 */
package me.chatmap.app.activity;

final class ChatToggleRunnable implements Runnable {

    final ChatActivity activity;
    final boolean enabled;

    ChatToggleRunnable(ChatActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        activity.refreshLayout.setRefreshing(enabled);
    }
}
