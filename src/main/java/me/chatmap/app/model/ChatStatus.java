/*
 * Encodes a chat's open state as an integer; fromValue turns 1 into ACTIVE and every other value,
 * such as 0, 5 or -1, into CLOSED.
 */
package me.chatmap.app.model;

public enum ChatStatus {

    CLOSED(0),
    ACTIVE(1);

    private final int value;

    ChatStatus(int value) {
        this.value = value;
    }

    public static ChatStatus fromValue(int val) {
        switch (val) {
            case 1:
                return ACTIVE;
            case 0:
            default:
                return CLOSED;
        }
    }

    public int getValue() {
        return this.value;
    }
}
