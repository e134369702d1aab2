package app.query.util;

import android.text.SpannableStringBuilder;

import callbacks2.Mapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class StringUtils {

    public static final String[] EMPTY_ARRAY = new String[0];

    public static boolean equalsNullSafe(String s1, Object s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    public static boolean equalsIgnoreCaseNullSafe(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    public static String join(CharSequence delimiter, Object... values) {
        return joinWithWrappers(delimiter, null, null, values);
    }

    public static String joinWithWrappers(CharSequence delimiter, CharSequence openBrace,
            CharSequence closeBrace, Object... values) {
        boolean first = true;
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (first) {
                first = false;
            } else {
                builder.append(delimiter);
            }

            if (value instanceof Object[]) {
                builder.append("[").append(
                        joinWithWrappers(",", openBrace, closeBrace, (Object[]) value))
                        .append("]");
            } else {
                if (hasLength(openBrace)) {
                    builder.append(openBrace);
                }

                builder.append(value);

                if (hasLength(closeBrace)) {
                    builder.append(closeBrace);
                }
            }
        }

        return builder.toString();
    }

    public static boolean allNonEmpty(CharSequence... strings) {
        for (CharSequence s : strings) {
            if (StringUtils.isEmptyValue(s)) {
                return false;
            }
        }

        return true;
    }

    public static String joinNonEmpty(CharSequence delimiter, boolean skipEmpty,
            Object... values) {
        if (skipEmpty) {
            List<Object> strings = new ArrayList<Object>();

            for (Object value : values) {
                if (!isEmptyValue(value)) {
                    strings.add(value);
                }
            }

            final Object[] array = strings.toArray(new Object[strings.size()]);
            return join(delimiter, array);
        }
        return joinWithWrappers(delimiter, null, null, values);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean hasLength(CharSequence text) {
        return text != null && text.length() > 0;
    }

    @Deprecated
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    public static boolean isEmptyValue(Object value) {
        return value == null || "".equals(value);
    }

    public static <T> String joinIterable(CharSequence delimiter, Iterable<T> values,
            boolean skipEmpty) {
        return joinIterableMapped(delimiter, values, skipEmpty, null);
    }

    public static <T, R> String joinIterableMapped(CharSequence delimiter, Iterable<T> values,
            boolean skipEmpty, Mapper<T, R> mapper) {
        StringBuilder sb = new StringBuilder();

        if (values != null) {
            if (values.iterator().hasNext()) {

                Iterator<T> iterator = values.iterator();
                while (iterator.hasNext()) {
                    T value = iterator.next();
                    R obj = mapper == null ? (R) value : mapper.apply(value);
                    while (skipEmpty && obj == null && iterator.hasNext()) {
                        value = iterator.next();
                        obj = mapper == null ? (R) value : mapper.apply(value);
                    }
                    if (skipEmpty && obj == null) {
                        continue;
                    }
                    sb.append(obj).append(delimiter);
                }
            }
        }

        return sb.length() > 0 ?
                sb.substring(0, sb.length() - delimiter.length()) :
                sb.toString();
    }

    public static String removeSupplementaryChars(final String text) {
        return text.replaceAll("[^\\u0000-\\uFFFF]", "");
    }

    public static String[] toStringArray(Object... values) {
        if (values.length == 0) {
            return EMPTY_ARRAY;
        }

        String[] array = new String[values.length];

        for (int i = 0; i < values.length; i++) {
            array[i] = String.valueOf(values[i]);
        }

        return array;
    }

    public static SpannableStringBuilder removePrefixAndSuffix(SpannableStringBuilder value,
                                                               String replaceWith) {
        String response = value.toString();
        int length = replaceWith.length();
        if (response.startsWith(replaceWith)) {
            value.delete(0, length);
            response = value.toString();
        }
        int end = value.length();

        if (response.endsWith(replaceWith)) {
            value.delete(end - length, end);
        }
        return value;
    }
}
