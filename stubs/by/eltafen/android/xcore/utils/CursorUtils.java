// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Null-safe cursor reads by column name or index. */
public final class CursorUtils {

    private CursorUtils() {
    }

    public interface Converter {
        Converter DEFAULT = new Converter() {
            @Override
            public void convert(Cursor cursor, ContentValues contentValues) {
                DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
            }
        };

        void convert(Cursor cursor, ContentValues contentValues);



        static <T> Converter get() {
            return DEFAULT;
        }
    }

    /** Column indices looked up once for the given keys. */
    public static class IndicesHolder {
        private final Map<String, Integer> indices = new HashMap<String, Integer>();

        public IndicesHolder(Cursor cursor, String... keys) {
            for (String key : keys) {
                indices.put(key, cursor.getColumnIndex(key));
            }
        }

        private Integer index(String key) {
            Integer index = indices.get(key);
            return index == null || index < 0 ? null : index;
        }

        public String getAsString(Cursor cursor, String key) {
            Integer i = index(key);
            return i == null || cursor.isNull(i) ? null : cursor.getString(i);
        }

        public Long getAsLong(Cursor cursor, String key) {
            Integer i = index(key);
            return i == null || cursor.isNull(i) ? null : cursor.getLong(i);
        }

        public Boolean getAsBoolean(Cursor cursor, String key) {
            Long value = getAsLong(cursor, key);
            return value == null ? null : value != 0;
        }
    }

    public static boolean isClosed(Cursor cursor) {
        return cursor == null || cursor.isClosed();
    }

    public static boolean isEmpty(Cursor cursor) {
        return cursor == null || cursor.isClosed() || cursor.getCount() == 0;
    }

    public static boolean isNotEmpty(Cursor cursor) {
        return !isEmpty(cursor);
    }

    public static int getSize(Cursor cursor) {
        return isEmpty(cursor) ? 0 : cursor.getCount();
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private static int index(String column, Cursor cursor) {
        return cursor == null ? -1 : cursor.getColumnIndex(column);
    }

    public static String getString(String column, Cursor cursor) {
        return getString(index(column, cursor), cursor);
    }

    public static String getString(Cursor cursor, String column) {
        return getString(column, cursor);
    }

    /** The column's text, or defaultValue when the column is missing or null. */
    public static String getString(String column, Cursor cursor, String defaultValue) {
        String value = getString(column, cursor);
        return value == null ? defaultValue : value;
    }

    public static String getString(int index, Cursor cursor) {
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /** The string at index, or defaultValue where the cursor holds none. */
    public static String getString(int index, Cursor cursor, String defaultValue) {
        String value = getString(index, cursor);
        return value == null ? defaultValue : value;
    }

    public static Long getLong(String column, Cursor cursor) {
        return getLong(index(column, cursor), cursor);
    }

    public static Long getLong(int index, Cursor cursor) {
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /** The column's value, or defaultValue when the column is missing or null. */
    public static long getLong(String column, Cursor cursor, long defaultValue) {
        Long value = getLong(column, cursor);
        return value == null ? defaultValue : value;
    }

    public static Integer getInt(String column, Cursor cursor) {
        return getInt(index(column, cursor), cursor);
    }

    public static Integer getInt(int index, Cursor cursor) {
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /** The column's value, or defaultValue when the column is missing or null. */
    public static int getInt(String column, Cursor cursor, int defaultValue) {
        Integer value = getInt(column, cursor);
        return value == null ? defaultValue : value;
    }

    public static Double getDouble(String column, Cursor cursor) {
        return getDouble(index(column, cursor), cursor);
    }

    public static Double getDouble(int index, Cursor cursor) {
        return index < 0 || cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    public static boolean getBoolean(String column, Cursor cursor) {
        return getBoolean(index(column, cursor), cursor);
    }

    /** True for a stored 1, or the text "true". */
    public static boolean getBoolean(int index, Cursor cursor) {
        if (index < 0 || cursor.isNull(index)) {
            return false;
        }
        String value = cursor.getString(index);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static String getSafeString(String column, Cursor cursor) {
        String value = isEmpty(cursor) ? null : getString(column, cursor);
        return value == null ? "" : value;
    }

    public static long getSafeLong(String column, Cursor cursor) {
        Long value = isEmpty(cursor) ? null : getLong(column, cursor);
        return value == null ? 0L : value;
    }

    public static int getSafeInt(String column, Cursor cursor) {
        Integer value = isEmpty(cursor) ? null : getInt(column, cursor);
        return value == null ? 0 : value;
    }

    public static ContentValues cursorRowToContentValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    public static void cursorRowToContentValues(Cursor cursor, ContentValues values) {
        DatabaseUtils.cursorRowToContentValues(cursor, values);
    }

    public static void cursorRowToContentValues(Class<?> entity, Cursor cursor, ContentValues values) {
        DatabaseUtils.cursorRowToContentValues(cursor, values);
    }

    /** Adds one ContentValues per row of cursor to list, each filled by converter. */
    public static void convertToContentValues(Cursor cursor, List<ContentValues> list, Converter converter) {
        if (isEmpty(cursor) || !cursor.moveToFirst()) {
            return;
        }
        do {
            ContentValues values = new ContentValues();
            converter.convert(cursor, values);
            list.add(values);
        } while (cursor.moveToNext());
    }

    /** A cursor over the rows; its columns are every key found in any row. */
    public static Cursor listContentValuesToCursor(List<ContentValues> list) {
        Set<String> keys = new TreeSet<String>();
        if (list != null) {
            for (ContentValues values : list) {
                keys.addAll(values.keySet());
            }
        }
        String[] columns = keys.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        if (list != null) {
            for (ContentValues values : list) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = values.get(columns[i]);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    public static List<ContentValues> toList(Cursor cursor) {
        List<ContentValues> list = new ArrayList<ContentValues>();
        convertToContentValues(cursor, list, Converter.DEFAULT);
        return list;
    }
}
