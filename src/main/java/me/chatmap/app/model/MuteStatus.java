/*
 * Converts a chat's mute flag between integer and enum; 1 is ENABLED, every other value is
 * DISABLED, and getValue gives back 0 or 1.
 */
package me.chatmap.app.model;

public enum MuteStatus {

    DISABLED(0),
    ENABLED(1);

    private final int value;

    MuteStatus(int value) {
        this.value = value;
    }

    public static MuteStatus fromValue(int value) {
        switch (value) {
            case 1:
                return ENABLED;
            case 0:
            default:
                return DISABLED;
        }
    }

    public int getValue() {
        return this.value;
    }
}
