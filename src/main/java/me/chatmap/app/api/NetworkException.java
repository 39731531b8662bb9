package me.chatmap.app.api;

import java.io.IOException;

/**
 * The reply was not valid HTTP.
 */
public class NetworkException extends IOException {
    public NetworkException(String message) {
        super(message);
    }
}
