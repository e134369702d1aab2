/*
 * Delegating Cursor that forwards the Cursor methods to a wrapped cursor and moves it to the first
 * row on construction. It also records the content and data-set observers registered through it,
 * and it keeps a set of extra cursors. close and the four observer methods share one lock, so an
 * observer set and the real registration change together and cannot interleave with close. close
 * shuts the wrapped cursor and then every cursor in the extra set. CursorLoader creates subclasses
 * through Factory and then calls the attachContext hook, which does nothing here.
 */
package app.cursor2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.theme2.CursorUtils;
import kotlin.jvm.functions.Function1;

public class CursorWrapper2 implements Cursor {
    /**
     * May be null: the constructor allows it and isClosed then reports true, but every other
     * Cursor method here would throw NullPointerException.
     */
    public final Cursor cursor;
    public final Set<ContentObserver> contentObservers = Collections.synchronizedSet(new HashSet());
    /**
     * Single monitor shared by close and the observer register and unregister methods.
     */
    public final Object lock = new Object();
    /**
     * Extra cursors closed together with the wrapped one; nothing in this class adds to it.
     */
    public final Set<Cursor> cursors = Collections.synchronizedSet(new HashSet());
    public final Set<DataSetObserver> dataSetObservers = Collections.synchronizedSet(new HashSet());

    /**
     * Builds a wrapper subclass from a raw cursor; CursorLoader calls it on each non-null query
     * result.
     */
    public interface Factory<T extends CursorWrapper2> {
        T wrap(Cursor cursor);
    }

    /**
     * Empty hook; CursorLoader calls it right after wrapping, passing its own Z field.
     */
    public void attachContext(Context context) {
    }

    public CursorWrapper2(Cursor cursor) {
        this.cursor = cursor;
        if (cursor != null) {
            // The result of moveToFirst is ignored, so an empty cursor is not reported here.
            cursor.moveToFirst();
        }
    }

    /**
     * The current row mapped by mapper, or null when the mapping fails (e.g. a missing column).
     */
    @SuppressWarnings("unchecked")
    public <T> T mapOrNull(Function1 mapper) {
        try {
            // Only RuntimeException is swallowed, so an Error still propagates; a mapper that
            // returns null on success looks the same as a failure.
            return (T) mapper.invoke(this);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override // android.database.Cursor
    public void close() {
        synchronized (this.lock) {
            // The wrapped cursor is closed first; the extra cursors are then closed through
            // CursorUtils.closeQuietly and the set is cleared, so a second close does not visit
            // them again.
            this.cursor.close();
            if (!this.cursors.isEmpty()) {
                for (Cursor cursor : this.cursors) {
                    CursorUtils.closeQuietly(cursor);
                }
                this.cursors.clear();
            }
        }
    }

    @Override // android.database.Cursor
    public void copyStringToBuffer(int i, CharArrayBuffer charArrayBuffer) {
        this.cursor.copyStringToBuffer(i, charArrayBuffer);
    }

    @Override // android.database.Cursor
    public void deactivate() {
        this.cursor.deactivate();
    }

    @Override // android.database.Cursor
    public byte[] getBlob(int i) {
        return this.cursor.getBlob(i);
    }

    @Override // android.database.Cursor
    public int getColumnCount() {
        return this.cursor.getColumnCount();
    }

    @Override // android.database.Cursor
    public int getColumnIndex(String str) {
        // Returns -1 for an unknown column, whereas getColumnIndexOrThrow throws
        // IllegalArgumentException.
        return this.cursor.getColumnIndex(str);
    }

    @Override // android.database.Cursor
    public int getColumnIndexOrThrow(String str) throws IllegalArgumentException {
        return this.cursor.getColumnIndexOrThrow(str);
    }

    @Override // android.database.Cursor
    public String getColumnName(int i) {
        return this.cursor.getColumnName(i);
    }

    @Override // android.database.Cursor
    public String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }

    @Override // android.database.Cursor
    public int getCount() {
        // Callers can check this for zero, because the constructor does not report an empty
        // result.
        return this.cursor.getCount();
    }

    @Override // android.database.Cursor
    public double getDouble(int i) {
        return this.cursor.getDouble(i);
    }

    @Override // android.database.Cursor
    public Bundle getExtras() {
        return this.cursor.getExtras();
    }

    @Override // android.database.Cursor
    public float getFloat(int i) {
        return this.cursor.getFloat(i);
    }

    @Override // android.database.Cursor
    public int getInt(int i) {
        return this.cursor.getInt(i);
    }

    @Override // android.database.Cursor
    public long getLong(int i) {
        return this.cursor.getLong(i);
    }

    @Override // android.database.Cursor
    public Uri getNotificationUri() {
        return this.cursor.getNotificationUri();
    }

    @Override // android.database.Cursor
    public int getPosition() {
        return this.cursor.getPosition();
    }

    @Override // android.database.Cursor
    public short getShort(int i) {
        return this.cursor.getShort(i);
    }

    @Override // android.database.Cursor
    public String getString(int i) {
        // Reads column i of the current row, which right after construction is the first row.
        return this.cursor.getString(i);
    }

    @Override // android.database.Cursor
    public int getType(int i) {
        return this.cursor.getType(i);
    }

    @Override // android.database.Cursor
    public boolean getWantsAllOnMoveCalls() {
        return this.cursor.getWantsAllOnMoveCalls();
    }

    @Override // android.database.Cursor
    public boolean isAfterLast() {
        return this.cursor.isAfterLast();
    }

    @Override // android.database.Cursor
    public boolean isBeforeFirst() {
        return this.cursor.isBeforeFirst();
    }

    @Override // android.database.Cursor
    public boolean isClosed() {
        Cursor cursor = this.cursor;
        // A null wrapped cursor counts as closed, which lets CursorLoader skip calling close on
        // it.
        return cursor == null || cursor.isClosed();
    }

    @Override // android.database.Cursor
    public boolean isFirst() {
        // Right after construction this is true for a non-empty cursor, because the constructor
        // moved it to row 0.
        return this.cursor.isFirst();
    }

    @Override // android.database.Cursor
    public boolean isLast() {
        return this.cursor.isLast();
    }

    @Override // android.database.Cursor
    public boolean isNull(int i) {
        return this.cursor.isNull(i);
    }

    @Override // android.database.Cursor
    public boolean move(int i) {
        return this.cursor.move(i);
    }

    @Override // android.database.Cursor
    public boolean moveToFirst() {
        return this.cursor.moveToFirst();
    }

    @Override // android.database.Cursor
    public boolean moveToLast() {
        return this.cursor.moveToLast();
    }

    @Override // android.database.Cursor
    public boolean moveToNext() {
        return this.cursor.moveToNext();
    }

    @Override // android.database.Cursor
    public boolean moveToPosition(int i) {
        // Positions are zero-based and belong to the wrapped cursor; the wrapper keeps no position
        // of its own.
        return this.cursor.moveToPosition(i);
    }

    @Override // android.database.Cursor
    public boolean moveToPrevious() {
        return this.cursor.moveToPrevious();
    }

    @Override // android.database.Cursor
    public void registerContentObserver(ContentObserver contentObserver) {
        synchronized (this.lock) {
            // The set is updated before the wrapped cursor registers the observer, both under the
            // lock.
            this.contentObservers.add(contentObserver);
            this.cursor.registerContentObserver(contentObserver);
        }
    }

    @Override // android.database.Cursor
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        synchronized (this.lock) {
            this.dataSetObservers.add(dataSetObserver);
            this.cursor.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override // android.database.Cursor
    public boolean requery() {
        return this.cursor.requery();
    }

    @Override // android.database.Cursor
    public Bundle respond(Bundle bundle) {
        return this.cursor.respond(bundle);
    }

    @Override // android.database.Cursor
    public void setExtras(Bundle bundle) {
        this.cursor.setExtras(bundle);
    }

    @Override // android.database.Cursor
    public void setNotificationUri(ContentResolver contentResolver, Uri uri) {
        this.cursor.setNotificationUri(contentResolver, uri);
    }

    @Override // android.database.Cursor
    public void unregisterContentObserver(ContentObserver contentObserver) {
        synchronized (this.lock) {
            // Removal from the set and from the wrapped cursor happen under the same lock as
            // close.
            this.contentObservers.remove(contentObserver);
            this.cursor.unregisterContentObserver(contentObserver);
        }
    }

    @Override // android.database.Cursor
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        synchronized (this.lock) {
            this.dataSetObservers.remove(dataSetObserver);
            this.cursor.unregisterDataSetObserver(dataSetObserver);
        }
    }
}
