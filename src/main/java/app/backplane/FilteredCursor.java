/*
 * Wraps a download cursor so that only columns named in DownloadCursor.defaultColumns() can be
 * read. Allowed flags are computed once in the constructor from the column names, and every getter
 * checks them before delegating to the superclass.
 */
package app.backplane;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

public class FilteredCursor extends DownloadCursor {

    public final boolean[] columnAllowed;

    public FilteredCursor(Cursor base, String baseURI, String[] columns) {
        super(base, baseURI, columns);
        // Flags follow the order of columns, looked up by name through getColumnName; a name
        // absent from the default list stays false.
        columnAllowed = new boolean[columns.length];
        final List<String> columnNames = Arrays.asList(DownloadCursor.defaultColumns());
        for (int i = 0; i < columnAllowed.length; i++)
            columnAllowed[i] = columnNames.contains(getColumnName(i));
    }

    /**
     * For a blocked column the numeric and blob getters throw NullPointerException. getString
     * instead returns null and isNull returns true, and both do the same when isFileReady is
     * false.
     */
    @Override
    public byte[] getBlob(int columnIndex) {
        if (!isColumnAllowed(columnIndex)) throw new NullPointerException();
        return super.getBlob(columnIndex);
    }

    @Override
    public double getDouble(int columnIndex) {
        if (!isColumnAllowed(columnIndex)) throw new NullPointerException();
        return super.getDouble(columnIndex);
    }

    @Override
    public float getFloat(int columnIndex) {
        if (!isColumnAllowed(columnIndex)) throw new NullPointerException();
        return super.getFloat(columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        if (!isColumnAllowed(columnIndex)) throw new NullPointerException();
        return super.getInt(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        if (!isColumnAllowed(columnIndex)) throw new NullPointerException();
        return super.getLong(columnIndex);
    }

    @Override
    public short getShort(int columnIndex) {
        if (!isColumnAllowed(columnIndex)) throw new NullPointerException();
        return super.getShort(columnIndex);
    }

    @Override
    public String getString(int columnIndex) {
        if (!isColumnAllowed(columnIndex) || !isFileReady(columnIndex)) return null;
        return super.getString(columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex) {
        if (!isColumnAllowed(columnIndex) || !isFileReady(columnIndex)) return true;
        return super.isNull(columnIndex);
    }

    /**
     * Indexes at or past the array length, and any index when there are no columns, count as
     * blocked rather than failing the array access.
     */
    public boolean isColumnAllowed(int columnIndex) {
        return columnIndex < columnAllowed.length && columnAllowed.length > 0 && columnAllowed[columnIndex];
    }
}
