// Stand-in for the TourGuide library's Sequence.ContinueMethod (obfuscated b.a.n): b = the overlay's click listener moves on.
package b.a;

public enum n {
    b
}
