/*
 * Watches touches on the chat RecyclerView and reports a tap on a row as
 * ItemClickListener.onItemClick with that row's position. Each event over a row goes through a
 * GestureDetector backed by ChatGestureListener, and its single-tap result decides when a click
 * fires.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ChatTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ItemClickListener listener;

    public ChatTouchListener(Context context, RecyclerView recyclerView, ItemClickListener clickListener) {
        this.listener = clickListener;
        this.gestureDetector = new GestureDetector(context, new ChatGestureListener(this, recyclerView, clickListener));
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector sees an event only when a row is under it and a listener exists. A tap
        // counts when onTouchEvent returns true.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(rv.getChildPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and the row views still receive
        // the events.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
