package me.chatmap.app.activity;

final class ScrollToBottomTask implements Runnable {
    final ChatLayoutChangeListener task;

    ScrollToBottomTask(ChatLayoutChangeListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        int count = task.activity.adapter.getItemCount();
        // Skipped on an empty list, where count - 1 would be -1.
        if (count > 0) {
            task.activity.recyclerView.smoothScrollToPosition(count - 1);
        }
    }
}
