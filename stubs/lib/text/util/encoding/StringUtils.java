// Stand-in for the text codec lib.text.util.encoding.StringUtils (encode and decode free text for the server and the chat cache).
package lib.text.util.encoding;

public final class StringUtils {
    /**
     * Encodes each character outside the Basic Multilingual Plane (emoji) as a backslash, "u" and its
     * hex code in braces, and a backslash as two; other text is unchanged.
     */
    public static String encode(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp == '\\') {
                out.append("\\\\");
            } else if (Character.isSupplementaryCodePoint(cp)) {
                out.append("\\u{").append(Integer.toHexString(cp)).append('}');
            } else {
                out.append((char) cp);
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }

    /**
     * Inverts encode; text without escapes passes unchanged.
     */
    public static String decode(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int end = text.indexOf('}', i);
            if (c == '\\' && text.startsWith("\\\\", i)) {
                out.append('\\');
                i++;
            } else if (c == '\\' && text.startsWith("\\u{", i) && end > i + 3 && text.substring(i + 3, end).matches("[0-9a-f]{5,6}")) {
                out.appendCodePoint(Integer.parseInt(text.substring(i + 3, end), 16));
                i = end;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
