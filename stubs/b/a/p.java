// Stand-in for the TourGuide library's ToolTip (obfuscated b.a.p): what a step's tooltip shows and how.
package b.a;

public class p {
    /** title */
    public String a;
    /** description */
    public String b;
    /** background colour */
    public int c;
    /** text colour */
    public int d;
    /** shadow */
    public boolean f;
    /** gravity of the tooltip against its view */
    public int g;
}
