/*
 * Converts a message's integer type both ways: fromValue maps 1 to REGULAR, 2 to CHAT_CLOSE and
 * anything else to UNKNOWN, while getValue returns the stored number.
 */
package me.chatmap.app.model;

public enum MessageType {

    UNKNOWN(0),
    REGULAR(1),
    CHAT_CLOSE(2);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public static MessageType fromValue(int val) {
        switch (val) {
            case 1:
                return REGULAR;
            case 2:
                return CHAT_CLOSE;
            case 0:
            default:
                return UNKNOWN;
        }
    }

    public int getValue() {
        return this.value;
    }
}
