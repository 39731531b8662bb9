// Stand-in for the Facebook SDK's FacebookException.
package com.facebook;

public class v extends RuntimeException {
    public v(String message) {
        super(message);
    }
}
