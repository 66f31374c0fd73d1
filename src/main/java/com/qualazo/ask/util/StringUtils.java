package com.qualazo.ask.util;

/**
 * Small static helpers for the text values the app gets from the server and the user.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for any text with at least one character.
     */
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * True when the text holds a value: not null, not blank, and not the word "null" that a
     * missing server value turns into when it is converted to text.
     */
    public static boolean isValid(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.length() > 0 && !"null".equalsIgnoreCase(trimmed);
    }

    /**
     * True when the text is one or more digits 0-9 and nothing else, so a sign, a decimal point,
     * spaces, null and "" all give false.
     */
    public static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Date part as two digits: 0-9 get a leading zero ("05"), other values are written as they
     * are ("12").
     */
    public static String formatTwoDigits(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Same as formatTwoDigits.
     */
    public static String padTwoDigits(int value) {
        return formatTwoDigits(value);
    }

    /**
     * Prepares article text for Html.fromHtml. Null becomes "". Plain text (no tag in it) gets
     * its line breaks ("\r\n", "\n", "\r") turned into &lt;br&gt;, since Html.fromHtml would
     * fold them into spaces; text with tags is taken as HTML and its line breaks are left alone.
     * Then a run of more than maxBreaks consecutive &lt;br&gt; is cut down to maxBreaks (a value
     * below 1 keeps every break).
     */
    public static String formatHtml(String html, int maxBreaks) {
        if (html == null) {
            return "";
        }
        String result = html;
        if (!result.matches("(?s).*<[a-zA-Z/!][^>]*>.*")) {
            result = result.replace("\r\n", "\n").replace('\r', '\n').replace("\n", "<br>");
        }
        if (maxBreaks > 0) {
            result = result.replaceAll("(?i)(<br\\s*/?>\\s*){" + (maxBreaks + 1) + ",}",
                    repeat("<br>", maxBreaks));
        }
        return result;
    }

    private static String repeat(String text, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(text);
        }
        return builder.toString();
    }
}
