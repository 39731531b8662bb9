/*
 * Gesture callbacks for the chat list's GestureDetector. ChatTouchListener creates this listener
 * with the same RecyclerView and click listener that it holds itself.
 */
package me.chatmap.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ChatGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ChatTouchListener owner;

    final RecyclerView recyclerView;
    final ItemClickListener clickListener;

    ChatGestureListener(ChatTouchListener owner, RecyclerView recyclerView, ItemClickListener clickListener) {
        this.owner =owner;
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
    }

    /**
     * Returning true makes GestureDetector.onTouchEvent report the up event of a single tap as
     * handled. ChatTouchListener waits for that signal before it fires an item click.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null) {
            recyclerView.getChildPosition(child);
        }
    }
}
