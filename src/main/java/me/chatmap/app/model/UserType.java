/*
 * Converts a user's role between integers and constants; the numbers are not consecutive, so
 * fromValue lists each one: 1 REGULAR, 2 VIP, 10 MODERATOR, 11 ADMIN, 100 CREATOR. Every other
 * integer, such as 3 or 12, gives UNKNOWN, whose getValue is 0.
 */
package me.chatmap.app.model;

public enum UserType {

    UNKNOWN(0),
    REGULAR(1),
    VIP(2),
    MODERATOR(10),
    ADMIN(11),
    CREATOR(100);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public static UserType fromValue(int value) {
        switch (value) {
            case 1:
                return REGULAR;
            case 2:
                return VIP;
            case 10:
                return MODERATOR;
            case 11:
                return ADMIN;
            case 100:
                return CREATOR;
            case 0:
            default:
                return UNKNOWN;
        }
    }

    public int getValue() {
        return this.value;
    }
}
