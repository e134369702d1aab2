// Stands in for kotlin.text.StringsKt under its obfuscated name (yf0.l); each function hands on to the Kotlin runtime. The int arguments are Kotlin's default-argument masks.
package yf0;

import java.util.List;

import kotlin.text.StringsKt;

public final class l {
    private l() {
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean A(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** equals(other, ignoreCase). */
    public static boolean D(String text, String other, boolean ignoreCase, int mask) {
        return StringsKt.equals(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** equals(other, ignoreCase). */
    public static boolean F(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    /** substringBefore(delimiter); the text itself when the delimiter is missing, unless given. */
    public static String K(String text, String delimiter, String missing, int mask) {
        return StringsKt.substringBefore(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    /** trimIndent. */
    public static String P(String text) {
        return StringsKt.trimIndent(text);
    }

    /** trimMargin(marginPrefix), "|" by default. */
    public static String Q(String text, String marginPrefix, int mask) {
        return StringsKt.trimMargin(text, (mask & 1) != 0 ? "|" : marginPrefix);
    }

    /** contains(other, ignoreCase). */
    public static boolean V(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains(other, ignoreCase). */
    public static boolean Z(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** replace(old, new, ignoreCase). */
    public static String q(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** replace(old, new, ignoreCase). */
    public static String r(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    /** split(delimiters, ignoreCase, limit). */
    public static List<String> v(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }
}
