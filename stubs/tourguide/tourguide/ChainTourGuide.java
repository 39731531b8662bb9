// Stand-in for the TourGuide library's ChainTourGuide: shows a sequence's steps in order, each a tooltip over its view under the overlay.
package tourguide.tourguide;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChainTourGuide {
    private final Activity activity;
    private ToolTip toolTip;
    private View view;
    private Sequence sequence;
    private int step;
    private View shown;

    private ChainTourGuide(Activity activity) {
        this.activity = activity;
    }

    public static ChainTourGuide init(Activity activity) {
        return new ChainTourGuide(activity);
    }

    public ChainTourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    /** The view this step's tooltip points at; the step shows when its sequence reaches it. */
    public ChainTourGuide playLater(View view) {
        this.view = view;
        return this;
    }

    public ChainTourGuide setSequence(Sequence sequence) {
        this.sequence = sequence;
        this.step = 0;
        return this;
    }

    /** Shows the sequence's current step. */
    public void next() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (shown != null) {
            root.removeView(shown);
            shown = null;
        }
        if (step < sequence.steps.length) {
            shown = sequence.steps[step].overlay(sequence.overlay);
            root.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Moves on to the next step; after the last one the overlay goes. */
    public void start() {
        step++;
        next();
    }

    private View overlay(Overlay overlay) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(0x99000000);
        frame.setOnClickListener(overlay.mOnClickListener);

        LinearLayout tip = new LinearLayout(activity);
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setPadding(24, 16, 24, 16);
        tip.setBackgroundColor(toolTip.mBackgroundColor);
        ViewCompat.setElevation(tip, toolTip.mShadow ? 8 : 0);
        TextView title = new TextView(activity);
        title.setText(toolTip.mTitle);
        title.setTextColor(toolTip.mTextColor);
        title.setTextSize(18);
        tip.addView(title);
        TextView description = new TextView(activity);
        description.setText(toolTip.mDescription);
        description.setTextColor(toolTip.mTextColor);
        tip.addView(description);

        // over its view: above it for TOP, else below; left of it for LEFT, else at its left edge
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (toolTip.mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? Math.max(0, at[0] - tip.getMeasuredWidth()) : at[0];
        params.topMargin = (toolTip.mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? Math.max(0, at[1] - tip.getMeasuredHeight()) : at[1] + view.getHeight();
        frame.addView(tip, params);
        return frame;
    }
}
