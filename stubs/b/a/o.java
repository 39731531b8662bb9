// Stand-in for the TourGuide library's Sequence.SequenceBuilder (obfuscated b.a.o).
package b.a;

public class o {
    private a_2[] steps;
    private e overlay;

    public o a(a_2... steps) {
        this.steps = steps;
        return this;
    }

    /** The overlay every step shows. */
    public o a(e overlay) {
        this.overlay = overlay;
        return this;
    }

    /** An option the app sets without an argument; the stand-in needs nothing from it. */
    public o a() {
        return this;
    }

    /** How the tour moves on: the app uses n.b, its overlay's click listener, the only way this stand-in knows. */
    public o a(n continueMethod) {
        return this;
    }

    public l b() {
        return new l(steps, overlay);
    }
}
