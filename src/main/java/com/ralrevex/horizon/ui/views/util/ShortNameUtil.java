package com.ralrevex.horizon.ui.views.util;

/** Initials of a name: the first letters of its first two words, upper-cased ("anna maria smith" gives "AM"). */
public final class ShortNameUtil {
    private ShortNameUtil() {
    }

    public static String textToAB(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder initials = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(word.charAt(0));
            }
        }
        return initials.toString().toUpperCase();
    }
}
