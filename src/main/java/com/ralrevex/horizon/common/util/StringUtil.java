package com.ralrevex.horizon.common.util;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Locale;

/**
 * Null-safe string helpers.
 */
public class StringUtil {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    protected StringUtil() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(Object[] values) {
        return !isEmpty(values);
    }

    public static boolean isNotEmpty(Collection<?> values) {
        return !isEmpty(values);
    }

    public static boolean isEquals(CharSequence first, CharSequence second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }

    public static boolean isEqualsIgnoreCase(String first, String second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.equalsIgnoreCase(second);
    }

    /**
     * Formats with the English locale, so numbers in urls and SQL keep ASCII digits.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * Joins the values with the separator; with skipEmpty, null and empty values are left out.
     */
    public static String join(String separator, boolean skipEmpty, Object... values) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        if (values == null) {
            return "";
        }
        for (Object value : values) {
            String text = value == null ? null : String.valueOf(value);
            if (skipEmpty && isEmpty(text)) {
                continue;
            }
            if (!first) {
                builder.append(separator);
            }
            first = false;
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * Joins every value, empty ones included (null as "null").
     */
    public static String joinAll(String separator, Object... values) {
        return joinAll(separator, null, null, values);
    }

    public static String joinAll(String separator, Collection<?> values) {
        return values == null ? "" : joinAll(separator, values.toArray());
    }

    /**
     * Joins every value, each wrapped in the optional prefix and suffix.
     */
    public static String joinAll(String separator, String prefix, String suffix, Object... values) {
        StringBuilder builder = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            if (prefix != null) {
                builder.append(prefix);
            }
            builder.append(values[i]);
            if (suffix != null) {
                builder.append(suffix);
            }
        }
        return builder.toString();
    }

    public static String newString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF_8);
    }
}
