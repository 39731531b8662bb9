package me.chatmap.app.activity;

import android.view.View;

/**
 * Keeps the message list at its bottom when the list shrinks (the soft keyboard opens).
 */
final class ChatLayoutChangeListener implements View.OnLayoutChangeListener {
    final ChatActivity activity;

    ChatLayoutChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom) {
            v.post(new ScrollToBottomTask(this));
        }
    }
}
