// Stand-in for the TourGuide library's Overlay (obfuscated b.a.e): the dim layer over the screen; g is its click listener.
package b.a;

import android.view.View;

public class e {
    public View.OnClickListener g;
}
