// Stand-in for the TourGuide library's TourGuide (obfuscated b.a.a): shows a sequence's steps in order, each a tooltip over its view under the overlay.
package b.a;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 {
    private final Activity activity;
    private p toolTip;
    private View view;
    private l sequence;
    private int step;
    private View shown;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    public a_2 a(p toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    /** The view this step's tooltip points at; the step shows when its sequence reaches it. */
    public a_2 a(View view) {
        this.view = view;
        return this;
    }

    public a_2 a(l sequence) {
        this.sequence = sequence;
        this.step = 0;
        return this;
    }

    /** Shows the sequence's current step. */
    public void a() {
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
        a();
    }

    private View overlay(e overlay) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(0x99000000);
        frame.setOnClickListener(overlay.g);

        LinearLayout tip = new LinearLayout(activity);
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setPadding(24, 16, 24, 16);
        tip.setBackgroundColor(toolTip.c);
        ViewCompat.setElevation(tip, toolTip.f ? 8 : 0);
        TextView title = new TextView(activity);
        title.setText(toolTip.a);
        title.setTextColor(toolTip.d);
        title.setTextSize(18);
        tip.addView(title);
        TextView description = new TextView(activity);
        description.setText(toolTip.b);
        description.setTextColor(toolTip.d);
        tip.addView(description);

        // over its view: above it for TOP, else below; left of it for LEFT, else at its left edge
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (toolTip.g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? Math.max(0, at[0] - tip.getMeasuredWidth()) : at[0];
        params.topMargin = (toolTip.g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? Math.max(0, at[1] - tip.getMeasuredHeight()) : at[1] + view.getHeight();
        frame.addView(tip, params);
        return frame;
    }
}
