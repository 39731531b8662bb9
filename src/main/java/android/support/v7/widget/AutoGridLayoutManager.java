package android.support.v7.widget;

import android.content.Context;

/**
 * A grid whose span count is the available width over the given cell width, so the cells fill
 * each row.
 */
public class AutoGridLayoutManager extends GridLayoutManager {
    private final int cellWidth;

    public AutoGridLayoutManager(Context context, int cellWidth) {
        super(context, 1);
        this.cellWidth = cellWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Callers round the cell width up, so the count is rounded to the nearest whole cell.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        setSpanCount(Math.max(1, Math.round((float) width / cellWidth)));
        super.onLayoutChildren(recycler, state);
    }
}
