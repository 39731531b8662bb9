/*
 * Watches touches on the like RecyclerView and reports a tap on a row as
 * LikeItemClickListener.onItemClick with that row's position. Events over a row pass through a
 * GestureDetector backed by LikeGestureListener, whose single-tap result decides when a click
 * fires.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class LikeTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private LikeItemClickListener listener;

    public LikeTouchListener(Context context, RecyclerView recyclerView, LikeItemClickListener clickListener) {
        this.listener = clickListener;
        this.gestureDetector = new GestureDetector(context, new LikeGestureListener(this, recyclerView, clickListener));
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only when a row is under the finger and a listener exists. A tap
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
