package com.ralrevex.orionandroid.extensions.util;

import android.content.ContentValues;
import android.content.Context;

import com.ralrevex.orionandroid.extensions.common.IFunction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * String helpers of the app; the basic checks come from the horizon StringUtil.
 */
public final class StringUtil extends com.ralrevex.horizon.common.util.StringUtil {

    private static final String FORBIDDEN_FILE_NAME_CHARS = "[\\\\/:*?\"<>|]";

    private StringUtil() {
    }

    public static boolean isAllNotEmpty(CharSequence... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (CharSequence value : values) {
            if (isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsIgnoreCase(String text, String part) {
        if (text == null || part == null) {
            return false;
        }
        return text.toLowerCase(Locale.getDefault()).contains(part.toLowerCase(Locale.getDefault()));
    }

    /**
     * Joins the given key's values of the rows; rows without the value are skipped.
     */
    public static String joinAll(String separator, Collection<ContentValues> items, String key) {
        List<Object> values = new ArrayList<>();
        if (items != null) {
            for (ContentValues item : items) {
                Object value = item.get(key);
                if (value != null) {
                    values.add(value);
                }
            }
        }
        return joinAll(separator, values.toArray());
    }

    public static <T> String mapJoin(String separator, Collection<T> values, boolean skipEmpty) {
        return mapJoin(separator, values, skipEmpty, null);
    }

    /**
     * Maps each value and joins the results; a null result is always left out, an empty one
     * when skipEmpty is set.
     */
    public static <T> String mapJoin(String separator, Collection<T> values, boolean skipEmpty,
                                     IFunction<T, String> mapper) {
        StringBuilder builder = new StringBuilder();
        if (values == null) {
            return "";
        }
        for (T value : values) {
            String text = mapper != null ? mapper.apply(value) : (value == null ? null : String.valueOf(value));
            if (text == null || (skipEmpty && text.isEmpty())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(text);
        }
        return builder.toString();
    }

    public static String[] toStringArray(Object... values) {
        if (values == null) {
            return new String[0];
        }
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return result;
    }

    public static int countMatches(String text, String part) {
        if (isEmpty(text) || isEmpty(part)) {
            return 0;
        }
        int count = 0;
        int index = text.indexOf(part);
        while (index >= 0) {
            count++;
            index = text.indexOf(part, index + part.length());
        }
        return count;
    }

    /**
     * Wraps the value in single quotes for an SQL IN list; quotes inside are doubled.
     */
    public static String addQuote(String value) {
        return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
    }

    /**
     * Removes the separator from both ends of the text.
     */
    public static String trimByString(CharSequence text, String separator) {
        if (text == null) {
            return null;
        }
        String result = text.toString();
        if (isEmpty(separator)) {
            return result;
        }
        while (result.startsWith(separator)) {
            result = result.substring(separator.length());
        }
        while (result.endsWith(separator)) {
            result = result.substring(0, result.length() - separator.length());
        }
        return result;
    }

    /**
     * Splits a semicolon separated list; empty parts are dropped.
     */
    public static List<String> getSplitedListByDotWithCommaFromString(String value) {
        List<String> result = new ArrayList<>();
        if (isEmpty(value)) {
            return result;
        }
        for (String part : value.split(";")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }
        return result;
    }

    public static String capitalize(String value) {
        if (isEmpty(value)) {
            return value;
        }
        return value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1);
    }

    public static String capitalizeEachWord(String value) {
        if (isEmpty(value)) {
            return value;
        }
        StringBuilder builder = new StringBuilder(value.length());
        boolean wordStart = true;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else if (wordStart) {
                builder.append(Character.toUpperCase(c));
                wordStart = false;
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String replaceForbiddenFileNameChars(String value, String replacement) {
        return value == null ? null : value.replaceAll(FORBIDDEN_FILE_NAME_CHARS, replacement);
    }

    /**
     * Drops characters outside the basic multilingual plane (emoji and the like), which need
     * four bytes in UTF-8.
     */
    public static String removeForbiddenUtf8Characters(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            if (Character.isBmpCodePoint(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * Reads the stream as UTF-8 and closes it.
     */
    public static String toString(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            stream.close();
        }
    }

    /**
     * The string resource of the given name, or null when there is none.
     */
    public static String getStringResourceOrNull(String name, Context context) {
        if (isEmpty(name) || context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
