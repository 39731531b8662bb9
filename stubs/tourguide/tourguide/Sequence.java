// Stand-in for the TourGuide library's Sequence: the steps and their overlay.
package tourguide.tourguide;

public class Sequence {
    final ChainTourGuide[] steps;
    final Overlay overlay;

    Sequence(ChainTourGuide[] steps, Overlay overlay) {
        this.steps = steps;
        this.overlay = overlay;
    }

    /** How the tour moves on: OverlayListener, the overlay's click listener. */
    public enum ContinueMethod {
        OverlayListener
    }

    public static class SequenceBuilder {
        private ChainTourGuide[] steps;
        private Overlay overlay;

        public SequenceBuilder add(ChainTourGuide... steps) {
            this.steps = steps;
            return this;
        }

        /** The overlay every step shows. */
        public SequenceBuilder setDefaultOverlay(Overlay overlay) {
            this.overlay = overlay;
            return this;
        }

        /** The app passes null; the stand-in draws no pointer. */
        public SequenceBuilder setDefaultPointer(Pointer pointer) {
            return this;
        }

        /** The app uses OverlayListener, the only way this stand-in knows. */
        public SequenceBuilder setContinueMethod(ContinueMethod continueMethod) {
            return this;
        }

        public Sequence build() {
            return new Sequence(steps, overlay);
        }
    }
}
