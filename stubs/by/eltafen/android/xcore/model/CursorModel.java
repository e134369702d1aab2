// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.model;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;

import by.eltafen.android.xcore.utils.CursorUtils;

/** A cursor with typed getters by column name; get(i) moves to row i and returns itself. */
public class CursorModel extends CursorWrapper {

    public interface CursorModelCreator<T extends CursorModel> {
        CursorModelCreator<CursorModel> DEFAULT = new CursorModelCreator<CursorModel>() {
            @Override
            public CursorModel create(Cursor cursor) {
                return new CursorModel(cursor);
            }
        };

        T create(Cursor cursor);
    }

    private Cursor cursor;
    private final boolean closeCursor;

    public CursorModel(Cursor cursor) {
        this(cursor, true);
    }

    /** closeCursor false leaves the wrapped cursor open on close(), for a cursor its owner closes. */
    public CursorModel(Cursor cursor, boolean closeCursor) {
        super(cursor);
        this.cursor = cursor;
        this.closeCursor = closeCursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public Cursor getWrappedCursor() {
        return cursor;
    }

    @Override
    public boolean moveToPosition(int position) {
        return cursor.moveToPosition(position);
    }

    @Override
    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    @Override
    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public int getPosition() {
        return cursor.getPosition();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return cursor.getColumnIndex(columnName);
    }

    @Override
    public String getString(int columnIndex) {
        return cursor.getString(columnIndex);
    }

    @Override
    public long getLong(int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    @Override
    public int getInt(int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    @Override
    public boolean isNull(int columnIndex) {
        return cursor.isNull(columnIndex);
    }

    @Override
    public void close() {
        if (closeCursor) {
            cursor.close();
        }
    }

    @Override
    public boolean isClosed() {
        return cursor.isClosed();
    }

    public int size() {
        return getCount();
    }

    public CursorModel get(int position) {
        moveToPosition(position);
        return this;
    }

    /** Runs on the loader's thread after the query, before the rows are delivered. */
    public void doInBackground(Context context) {
    }

    /** True when the query gave no rows; cursors with placeholder rows say so themselves. */
    public boolean isEmpty() {
        return getCount() == 0;
    }

    public CursorModelCreator getCursorModelCreator() {
        return CursorModelCreator.DEFAULT;
    }

    private int index(String column) {
        return cursor.getColumnIndex(column);
    }

    public String getAsString(String column) {
        int i = index(column);
        return i < 0 || cursor.isNull(i) ? null : cursor.getString(i);
    }

    public Long getAsLong(String column) {
        int i = index(column);
        return i < 0 || cursor.isNull(i) ? null : cursor.getLong(i);
    }

    public Integer getAsInt(String column) {
        int i = index(column);
        return i < 0 || cursor.isNull(i) ? null : cursor.getInt(i);
    }

    public Double getAsDouble(String column) {
        int i = index(column);
        return i < 0 || cursor.isNull(i) ? null : cursor.getDouble(i);
    }

    public Boolean getAsBoolean(String column) {
        Integer value = getAsInt(column);
        return value == null ? null : value != 0;
    }

    public String getString(String column) {
        return getAsString(column);
    }

    public Long getLong(String column) {
        return getAsLong(column);
    }

    public Integer getInt(String column) {
        return getAsInt(column);
    }

    public Double getDouble(String column) {
        return getAsDouble(column);
    }

    public boolean getBoolean(String column) {
        Boolean value = getAsBoolean(column);
        return value != null && value;
    }

    public boolean getBoolean(int index) {
        return CursorUtils.getBoolean(index, this);
    }

    public int getSafeInt(String column) {
        Integer value = getAsInt(column);
        return value == null ? 0 : value;
    }
}
