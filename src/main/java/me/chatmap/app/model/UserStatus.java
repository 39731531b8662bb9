/*
 * Converts a user's account status between integers and constants: 1 is REGULAR, 2 is BANNED, and
 * any other value is UNKNOWN, which getValue turns back into 0.
 */
package me.chatmap.app.model;

public enum UserStatus {

    UNKNOWN(0),
    REGULAR(1),
    BANNED(2);

    private final int value;

    UserStatus(int value) {
        this.value = value;
    }

    public static UserStatus fromValue(int value) {
        switch (value) {
            case 1:
                return REGULAR;
            case 2:
                return BANNED;
            case 0:
            default:
                return UNKNOWN;
        }
    }

    public int getValue() {
        return this.value;
    }
}
