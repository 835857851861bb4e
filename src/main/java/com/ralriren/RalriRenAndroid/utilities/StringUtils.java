package com.ralriren.RalriRenAndroid.utilities;

import java.util.Locale;

/**
 * Null-safe text checks and casing used by the data models.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when the text is null, empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** "NEW YORK" and "new york" both become "New York". */
    public static String toTitleCase(String text) {
        if (isEmpty(text)) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toLowerCase(Locale.US).toCharArray()) {
            out.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return out.toString();
    }
}
