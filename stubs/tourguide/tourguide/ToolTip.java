// Stand-in for the TourGuide library's ToolTip: what a step's tooltip shows and how.
package tourguide.tourguide;

public class ToolTip {
    public String mTitle;
    public String mDescription;
    public int mBackgroundColor;
    public int mTextColor;
    public boolean mShadow;
    /** gravity of the tooltip against its view */
    public int mGravity;
}
