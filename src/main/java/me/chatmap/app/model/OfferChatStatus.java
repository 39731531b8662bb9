/*
 * Tells whether chat is allowed on an offer: fromValue maps 1 to ENABLED and any other integer to
 * DISABLED.
 */
package me.chatmap.app.model;

public enum OfferChatStatus {

    DISABLED(0),
    ENABLED(1);

    private final int value;

    OfferChatStatus(int value) {
        this.value = value;
    }

    public static OfferChatStatus fromValue(int val) {
        switch (val) {
            case 1:
                return ENABLED;
            case 0:
            default:
                return DISABLED;
        }
    }
}
