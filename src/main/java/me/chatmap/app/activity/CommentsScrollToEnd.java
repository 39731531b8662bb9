/*
 * Smooth-scrolls the comment list to its last item; with 5 items it targets position 4.
 */
package me.chatmap.app.activity;

/**
 * Прокрутить список в самый низ
 */
final class CommentsScrollToEnd implements Runnable {

    final CommentsLayoutChangeListener parent;

    CommentsScrollToEnd(CommentsLayoutChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int count = parent.activity.adapter.getItemCount();
        // An empty list has no last position, so nothing scrolls.
        if (count > 0) {
            parent.activity.recyclerView.smoothScrollToPosition(count - 1);
        }
    }
}
