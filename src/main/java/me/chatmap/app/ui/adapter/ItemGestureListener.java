/*
 * Supplies the gesture callbacks for the GestureDetector that RecyclerItemClickListener builds, so
 * the detector can tell a finished single tap from other touches.
 */
package me.chatmap.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemClickListener clickListener;
    final RecyclerView recyclerView;
    final OfferItemClickListener listener;

    ItemGestureListener(RecyclerItemClickListener clickListener, RecyclerView recyclerView, OfferItemClickListener listener) {
        this.clickListener = clickListener;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    // Reports every single tap so the touch listener treats it as a click.
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        // Returning true makes the detector's onTouchEvent return true for the up event of a tap,
        // which is what RecyclerItemClickListener waits for.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // Finds the row view under the press point; it is null when the press lands between rows.
        View childView = this.recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && this.listener != null) {
            this.recyclerView.getChildPosition(childView);
        }
    }
}
