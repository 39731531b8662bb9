/*
 * Smoothly scrolls the chat list to its last item.
 */
package me.chatmap.app.activity;

final class ScrollToBottomTask implements Runnable {
    final ChatLayoutChangeListener listener;

    ScrollToBottomTask(ChatLayoutChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int count = listener.activity.adapter.getItemCount();
        // An empty list has no last position, so nothing scrolls; with 5 items it scrolls to
        // position 4.
        if (count > 0) {
            listener.activity.recyclerView.smoothScrollToPosition(count - 1);
        }
    }
}
