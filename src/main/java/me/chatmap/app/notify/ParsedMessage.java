package me.chatmap.app.notify;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message text made ready for Html.fromHtml, with the user names it mentions as "@name".
 */
public final class ParsedMessage {
    private static final Pattern MENTION = Pattern.compile("@([A-Za-z0-9_]+)");

    /** The text HTML-escaped, line breaks kept and each mention in bold. */
    public String html;
    /** The mentioned names without "@", each once, in order of appearance. */
    public ArrayList<String> mentions = new ArrayList<String>();

    public static ParsedMessage parse(String text) {
        ParsedMessage message = new ParsedMessage();
        Matcher matcher = MENTION.matcher(TextUtils.htmlEncode(text));
        StringBuffer html = new StringBuffer();
        while (matcher.find()) {
            if (!message.mentions.contains(matcher.group(1))) {
                message.mentions.add(matcher.group(1));
            }
            matcher.appendReplacement(html, "<b>$0</b>");
        }
        matcher.appendTail(html);
        message.html = html.toString().replace("\n", "<br>");
        return message;
    }
}
