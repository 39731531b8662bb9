// Stand-in for the TourGuide library's Pointer: the stand-in draws none.
package tourguide.tourguide;

public class Pointer {
}
