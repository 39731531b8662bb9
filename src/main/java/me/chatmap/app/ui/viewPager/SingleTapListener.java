/*
 * Handles confirmed single taps from the pager's gesture detector and reports each one as
 * consumed.
 */
package me.chatmap.app.ui.viewPager;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ExtendedViewPager pager;

    SingleTapListener(final ExtendedViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.pager.tapCallback != null) {
            TapCallback callback = pager.tapCallback;
            this.pager.getCurrentItem();
        }

        // Returns true whether or not a callback is set.
        return true;
    }
}
