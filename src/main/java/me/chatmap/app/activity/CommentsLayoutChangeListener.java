package me.chatmap.app.activity;

import android.view.View;

/**
 * Keeps the comment list at its bottom when the list shrinks (the soft keyboard opens).
 */
final class CommentsLayoutChangeListener implements View.OnLayoutChangeListener {
    final CommentsActivity activity;

    CommentsLayoutChangeListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            v.post(new CommentsScrollToEnd(this));
        }
    }
}
