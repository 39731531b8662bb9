// Stand-in for the SwipyRefreshLayout library: a layout around one scrolling child that reports a pull at its top or bottom edge and shows a refreshing spinner.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final ProgressBar progress;
    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private SwipyRefreshLayoutDirection pulling;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added last, so the spinner is drawn over the list.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private View target() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !target().canScrollVertically(-1)) {
                    pulling = SwipyRefreshLayoutDirection.TOP;
                } else if (dy < -touchSlop && !target().canScrollVertically(1)) {
                    pulling = SwipyRefreshLayoutDirection.BOTTOM;
                }
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                SwipyRefreshLayoutDirection direction = pulling;
                pulling = null;
                if ((direction == SwipyRefreshLayoutDirection.TOP && dy > pullDistance)
                        || (direction == SwipyRefreshLayoutDirection.BOTTOM && -dy > pullDistance)) {
                    ((LayoutParams) progress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL
                            | (direction == SwipyRefreshLayoutDirection.TOP ? Gravity.TOP : Gravity.BOTTOM);
                    progress.requestLayout();
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh(direction);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = null;
                break;
        }
        return true;
    }
}
