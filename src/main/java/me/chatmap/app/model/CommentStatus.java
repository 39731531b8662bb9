/*
 * Maps an integer comment setting to an enum: 1 gives ENABLED and any other value, 0 included,
 * gives DISABLED.
 */
package me.chatmap.app.model;

public enum CommentStatus {

    DISABLED(0),
    ENABLED(1);

    private final int value;

    CommentStatus(int value) {
        this.value = value;
    }

    public static CommentStatus fromValue(int val) {
        switch (val) {
            case 1:
                return ENABLED;
            case 0:
            default:
                return DISABLED;
        }
    }
}
