package app.regex;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * The text functions of the Kotlin runtime as the compiled code calls them. A trailing mask
 * marks the parameters left to their defaults (ignoreCase false, startIndex 0, limit 0,
 * margin prefix "|").
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Equality, optionally ignoring case (used to compare build flavours). */
    public static boolean isEnabledFor(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean hasLength(String text) {
        return !isEmpty(text);
    }

    public static String format(String format, String arg) {
        return String.format(format, arg);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean contains(String text, String other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean containsString(String text, String other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static boolean containsText(String text, String other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static int indexOf(String text, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOf$default(String text, String other, int startIndex, boolean ignoreCase, int mask) {
        return indexOf(text, other, startIndex, ignoreCase, mask);
    }

    public static List<String> split(String text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }

    /** Replaces every occurrence of the literal oldValue. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static String replaceString(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceFirst(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replaceFirst(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static String trimIndent(String text) {
        return StringsKt.trimIndent(text);
    }

    public static String trimMargin(String text, String marginPrefix, int mask) {
        return StringsKt.trimMargin(text, (mask & 1) != 0 || marginPrefix == null ? "|" : marginPrefix);
    }

    /** The part of text that range covers. */
    public static String substring(CharSequence text, kotlin.ranges.IntRange range) {
        return StringsKt.substring(text, range);
    }

    /** The first index at or after startIndex of any of chars, or -1. */
    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }
}
