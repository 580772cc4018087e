/*
 * Turns editor HTML into plain text in passes whose order matters: script and style blocks first,
 * then all tags, then named entities, then numeric ones, and &amp; last.
 */
package com.evsabex.meetanswer.rich;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helper for the HTML the rich editors hand back.
 */
public class InJavaScriptLocalObj {

    /**
     * Case-insensitive and dot-matches-newline; the backreference makes a block end only at its
     * own closing tag, and the lazy match keeps two blocks from merging.
     */
    private static final Pattern SCRIPT_OR_STYLE = Pattern.compile("(?is)<(script|style)[^>]*>.*?</\\1\\s*>");
    private static final Pattern TAG = Pattern.compile("(?s)<[^>]*>");
    /**
     * Group 1 is "x" for hexadecimal entities and empty for decimal ones; group 2 holds the
     * digits.
     */
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-fA-F]+);");

    /**
     * The plain text of html: scripts, styles and tags removed, entities decoded. For example
     * "<p>a&amp;b<img src='x'></p>" gives "a&b". Null gives "".
     */
    public static String getSource(String html) {
        if (html == null) {
            return "";
        }
        // Whole blocks go before tags so script or style code does not survive as text.
        String text = SCRIPT_OR_STYLE.matcher(html).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'");
        Matcher m = NUMERIC_ENTITY.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String replacement;
            try {
                // E.g. "&#65;" is read in base 10 and "&#x41;" in base 16, both giving "A".
                int code = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
                replacement = new String(Character.toChars(code));
            } catch (IllegalArgumentException e) {
                replacement = m.group();
            }
            // Quoted so a decoded "$" or "\" is inserted as text, not read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        // &amp; last, so "&amp;lt;" stays the text "&lt;".
        return sb.toString().replace("&amp;", "&");
    }
}
