/*
 * Maps an offer's integer status to an enum, with 1 giving ACTIVE and any other value, 0 included,
 * giving CLOSED.
 */
package me.chatmap.app.model;

public enum OfferStatus {

    CLOSED(0),
    ACTIVE(1);

    private final int value;

    OfferStatus(int value) {
        this.value = value;
    }

    public static OfferStatus fromValue(int val) {
        switch (val) {
            case 1:
                return ACTIVE;
            case 0:
            default:
                return CLOSED;
        }
    }
}
