/*
 * Turns taps on RecyclerView rows into clicks by position: touch events go to a GestureDetector
 * driven by ItemGestureListener, and when it reports a finished single tap over a row, that row's
 * position goes to the OfferItemClickListener.
 */
package me.chatmap.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Make RecyclerView clickable.
 */

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private OfferItemClickListener listener;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OfferItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new ItemGestureListener(this, recyclerView, listener));
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Order matters here: the detector only receives events that land on a row while a
        // listener is set.
        if (childView != null && this.listener != null && gestureDetector.onTouchEvent(e)) {
            this.listener.onItemClick(view.getChildPosition(childView));
        }
        // Returning false never claims the gesture, so scrolling and the rows' own touch handling
        // go on as usual.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
