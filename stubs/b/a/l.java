// Stand-in for the TourGuide library's Sequence (obfuscated b.a.l): the steps and their overlay.
package b.a;

public class l {
    final a_2[] steps;
    final e overlay;

    l(a_2[] steps, e overlay) {
        this.steps = steps;
        this.overlay = overlay;
    }
}
