/*
 * Converts an offer's integer type to an enum: 1, 2 and 3 map to TEMPORARY, PERMANENT and ONLINE,
 * and every other value, for example 4, maps to UNKNOWN.
 */
package me.chatmap.app.model;

public enum OfferType {

    UNKNOWN(0),
    TEMPORARY(1),
    PERMANENT(2),
    ONLINE(3);

    private final int value;

    OfferType(int value) {
        this.value = value;
    }

    public static OfferType fromValue(int val) {
        switch (val) {
            case 1:
                return TEMPORARY;
            case 2:
                return PERMANENT;
            case 3:
                return ONLINE;
            case 0:
            default:
                return UNKNOWN;
        }
    }
}
