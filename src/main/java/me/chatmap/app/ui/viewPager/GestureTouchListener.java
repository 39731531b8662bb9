/*
 * Passes every touch on the pager to a GestureDetector so that taps can be recognised, without
 * taking the touch away from the pager.
 */
package me.chatmap.app.ui.viewPager;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
    final ExtendedViewPager pager;
    final GestureDetector detector;

    GestureTouchListener(ExtendedViewPager pager, GestureDetector detector) {
        super();
        this.pager = pager;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.detector.onTouchEvent(event);
        // Returning false lets the event go on to the pager's own onTouchEvent, so swiping still
        // works.
        return false;
    }
}
