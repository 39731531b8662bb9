/*
 * Three delivery states of a message, each carrying a fixed integer.
 */
package me.chatmap.app.model;

public enum MessageStatus {

    ERROR(0),
    SENDING(1),
    DELIVERED(2);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }
}
