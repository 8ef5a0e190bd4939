package com.callavia.android.utilities;

import java.util.regex.Pattern;

/**
 * Tells HTML text apart from plain text.
 */
public class HTMLHelper {

    /**
     * A tag such as "<p>" or "</b>", or an entity such as "&amp;" or "&#39;".
     */
    private static final Pattern HTML_PATTERN = Pattern.compile("</?[a-zA-Z][^>]*>|&(#\\d+|[a-zA-Z]+);");

    public static boolean isHtml(String text) {
        return HTML_PATTERN.matcher(text).find();
    }
}
