// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/** String checks and joins. */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Long value) {
        return value == null;
    }

    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The same comparison with any object on the right (a view tag). */
    public static boolean isEquals(String a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Joins the values with separator, leaving out nulls when skipNull is set. */
    public static String join(String separator, boolean skipNull, Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (value == null && skipNull) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    /** Joins the values with separator. */
    public static String joinAll(String separator, String... values) {
        return joinAll(separator, null, null, values);
    }

    /** Joins the values with separator, each wrapped in prefix and suffix where those are not null. */
    public static String joinAll(String separator, String prefix, String suffix, String... values) {
        return com.ralrevex.horizon.common.util.StringUtil.joinAll(separator, prefix, suffix, (Object[]) values);
    }

    /** Joins the key's values of the items with separator; items without the key are left out. */
    public static String joinAll(String separator, List<ContentValues> items, String key) {
        List<String> values = new ArrayList<>();
        for (ContentValues item : items) {
            if (item.get(key) != null) {
                values.add(item.getAsString(key));
            }
        }
        return com.ralrevex.horizon.common.util.StringUtil.joinAll(separator, values);
    }

    /** Each value as a string, for selection arguments. */
    public static String[] toStringArray(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return result;
    }
}
