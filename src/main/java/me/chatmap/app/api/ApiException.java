package me.chatmap.app.api;

import android.content.Context;
import android.text.TextUtils;

import me.chatmap.app.R;

/**
 * An "error" reply from the API: the server's code and message, and the URL that gave it.
 */
public class ApiException extends Exception {
    public final int code;
    public final String url;

    public ApiException(int code, String message, String url) {
        super(message);
        this.code = code;
        this.url = url;
    }

    /**
     * The server's message for the user; the generic connection error when it sent none.
     */
    public String getUserMessage(Context context) {
        return TextUtils.isEmpty(getMessage()) ? context.getString(R.string.error_connection) : getMessage();
    }
}
