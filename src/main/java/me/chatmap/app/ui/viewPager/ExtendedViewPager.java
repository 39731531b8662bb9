/*
 * Extends ViewPager so that swiping can be switched off and page changes always use the pager's
 * own smooth-scroll flag. Both constructors attach a touch listener that feeds events to a
 * GestureDetector, whose single-tap listener reads tapCallback.
 */
package me.chatmap.app.ui.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ExtendedViewPager extends ViewPager {
    /**
     * Package-private so that SingleTapListener can read it.
     */
    TapCallback tapCallback;
    /**
     * Starts true, and disableSwipe is the only place here that changes it.
     */
    private boolean swipeEnabled = true;
    /**
     * Nothing shown here changes it, so page changes keep the value true.
     */
    private boolean smoothScroll = true;

    public ExtendedViewPager(Context context) {
        super(context);
        initGestures();
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    private void initGestures() {
        // The detector reports confirmed single taps to SingleTapListener, which holds a reference
        // back to this pager.
        GestureDetector detector = new GestureDetector(this.getContext(), new SingleTapListener(this));
        this.setOnTouchListener(new GestureTouchListener(this, detector));
    }

    // The pager's own smooth-scroll flag replaces the caller's.
    @Override
    public final void setCurrentItem(int item, boolean smooth) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Also routes through setCurrentItem(int, boolean) with the pager's own smooth flag.
     */
    @Override
    public final void setCurrentItem(int item) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean canScrollHorizontally(int dir) {
        // With swiping disabled, the pager reports that it cannot scroll in either direction, so
        // parents and children treat it as fixed.
        return swipeEnabled && super.canScrollHorizontally(dir);
    }

    public final void disableSwipe() {
        // No method here sets the flag back to true.
        swipeEnabled = false;
    }

    public final boolean isFirstPage() {
        return getCurrentItem() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false stops the pager from intercepting touches, so child views keep receiving
        // them.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping disabled, touch events are not consumed, so dragging does not move between
        // pages.
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
