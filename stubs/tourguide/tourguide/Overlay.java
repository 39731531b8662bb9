// Stand-in for the TourGuide library's Overlay: the dim layer over the screen.
package tourguide.tourguide;

import android.view.View;

public class Overlay {
    public View.OnClickListener mOnClickListener;
}
