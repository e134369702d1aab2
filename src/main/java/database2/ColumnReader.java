/*
 * Looks up each named column's index once and then reads strings by name, turning a null from
 * getString into an empty string.
 */
package database2;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class ColumnReader {

	public final Map<String, Integer> columnIndexes = new HashMap<String, Integer>();

	public ColumnReader(Cursor cursor, String... columns) {
		for (String column : columns) {
			columnIndexes.put(column, cursor.getColumnIndex(column));
		}
	}

	public String getString(Cursor cursor, String key) {
		Integer index = columnIndexes.get(key);
		// A name not given to the constructor yields a null index here, which throws
		// NullPointerException when unboxed.
		String result = cursor.getString(index);
		if (result == null) {
			return "";
		}
		return result;
	}


}
