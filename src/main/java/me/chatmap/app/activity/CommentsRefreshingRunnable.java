/*
 * Turns the swipe-refresh spinner on or off according to flag; as a Runnable it can be posted from
 * a worker thread to the UI thread.
 */
package me.chatmap.app.activity;

/**
 * Поставить на главном потоке значок обновления
 */
final class CommentsRefreshingRunnable implements Runnable {

    final CommentsActivity activity;
    final boolean flag;

    CommentsRefreshingRunnable(CommentsActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(flag);
    }
}
