/*
 * Reads an input stream to its end into memory, 8 KB at a time, and decodes the bytes as UTF-8
 * text.
 */
package me.chatmap.app.notify;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String readStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multibyte character split across two reads intact; the
        // stream is left open.
        return out.toString("UTF-8");
    }
}
