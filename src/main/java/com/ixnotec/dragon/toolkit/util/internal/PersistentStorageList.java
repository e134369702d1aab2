package com.ixnotec.dragon.toolkit.util.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A persistent storage list implementation that will write to an SQLLite database. This should only be used to store
 * small amounts of data as it will be much slower then in memory storage
 * 
 * @param <T> The class type for the persistent storage
 */
public class PersistentStorageList<T> implements List<T> {
    private final String databaseName;
    /**
     * Every database access in this instance runs under this lock. Each operation opens the
     * database and closes it again, so no connection is held between calls.
     */
    private final Object lock = new Object();
    private final Context context;

    /**
     * This will create and empty list which will write to a database with the given name. The objects stored are
     * written with Java serialization, so they must be Serializable
     * 
     * @param databaseName The name of the database that the collection will write to
     */
    public PersistentStorageList(String databaseName, Context applicationContext) {
        this.databaseName = databaseName;
        this.context = applicationContext;
        synchronized (lock) {
            SQLiteDatabase db = openDatabase(databaseName, applicationContext);

            // Dropping the table here discards any rows left under the same database name, so
            // every new instance starts empty.
            execSql(db, "DROP TABLE IF EXISTS list");
            // The database assigns _id starting at 1, and list location n maps to _id n + 1. _hash
            // stores the element's hashCode so that lookups can match elements without
            // deserializing the blob. Removals renumber the rows and reset the id sequence, so the
            // ids stay contiguous.
            execSql(db, "CREATE Table list ( _id integer PRIMARY KEY Autoincrement, _hash integer, _blob BLOB );");
            closeDatabase(db);
        }

    }

    /** {@inheritDoc} */
    @Override
    public T get(int location) {
        T element = null;

        synchronized (lock) {
            SQLiteDatabase db = openDatabase(databaseName, context);
            // If no row has this id, the method returns null instead of throwing
            // IndexOutOfBoundsException.
            Cursor c = queryDatabase(db, new String[] { "_blob" }, "_id=" + (location + 1), null);

            if (c != null && c.moveToFirst()) {
                element = (T) deserialize(c.getBlob(c.getColumnIndex("_blob")));
            }
            if (c != null) {
                c.close();
            }
            closeDatabase(db);
        }
        return element;
    }

    /** {@inheritDoc} */
    @Override
    public T set(int location, T object) {
        // The previous value is read before the update. If no row exists at this location, the
        // update changes nothing and null is returned.
        T previousObj = get(location);

        // A null object leaves the stored row unchanged.
        if (object != null) {
            ContentValues contentValues = new ContentValues();
            // The hash is rewritten together with the blob so that contains and indexOf match the
            // new value.
            contentValues.put("_hash", object.hashCode());
            contentValues.put("_blob", serialize(object));

            synchronized (lock) {
                SQLiteDatabase db = openDatabase(databaseName, context);
                String c = "_id=" + (location + 1);
                try {
                    if (db != null) {
                        db.update("list", contentValues, c, null);
                    }
                } catch (Exception e) {
                    Log.e("PersistentStorageList", "Unable to update database with values " + contentValues
                            + "and where " + c, e);
                }
                closeDatabase(db);
            }
        }
        return previousObj;
    }

    /** {@inheritDoc} */
    @Override
    public boolean add(T object) {
        // Null elements are not stored, but the method still returns true.
        if (object != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_hash", object.hashCode());
            contentValues.put("_blob", serialize(object));

            synchronized (lock) {
                SQLiteDatabase db = openDatabase(databaseName, context);
                try {
                    if (db != null) {
                        db.insert("list", null, contentValues);
                    }
                } catch (Exception e) {
                    Log.e("PersistentStorageList", "Unable to insert database with values " + contentValues, e);
                }

                closeDatabase(db);
            }
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean addAll(Collection<? extends T> collection) {

        if (collection != null) {
            for (T item : collection) {
                add(item);
            }
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void add(int location, T object) {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support insert!");

    }

    /** {@inheritDoc} */
    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support insert!");
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public boolean contains(Object object) {
        boolean rtnVal = false;
        if (object != null) {
            synchronized (lock) {
                SQLiteDatabase db = openDatabase(databaseName, context);
                rtnVal = findLocation(db, object, false) >= 0;
                closeDatabase(db);
            }
        }
        return rtnVal;

    }

    /** {@inheritDoc} */
    @Override
    public boolean containsAll(Collection<?> collection) {
        boolean rtnVal = false;
        if (collection != null) {
            int collectionSize = collection.size();
            int numContained = 0;

            for (Object object : collection) {
                if (contains(object)) {
                    ++numContained;
                }
            }

            // An empty collection gives 0 == 0 and returns true. A null collection returns false.
            if (numContained == collectionSize) {
                rtnVal = true;
            }
        }
        return rtnVal;

    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public int indexOf(Object object) {
        int rtnVal = -1;

        if (object != null) {
            synchronized (lock) {
                SQLiteDatabase db = openDatabase(databaseName, context);
                // Rows are ordered by _id, so the first match is the lowest location. lastIndexOf
                // takes the last match of the same ordering.
                rtnVal = findLocation(db, object, false);
                closeDatabase(db);
            }
        }
        return rtnVal;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public int lastIndexOf(Object object) {
        int rtnVal = -1;

        if (object != null) {
            synchronized (lock) {
                SQLiteDatabase db = openDatabase(databaseName, context);
                rtnVal = findLocation(db, object, true);
                closeDatabase(db);
            }
        }
        return rtnVal;

    }

    /** {@inheritDoc} */
    @Override
    public T remove(int location) {
        T object = get(location);

        synchronized (lock) {
            SQLiteDatabase db = openDatabase(databaseName, context);
            // Only the row with this id is deleted. The rows after it move down by one location.
            deleteAt(db, location);
            closeDatabase(db);
        }

        return object;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object object) {
        boolean rtnVal = false;
        if (object != null) {
            synchronized (lock) {
                SQLiteDatabase db = openDatabase(databaseName, context);
                // Only the first element equal to the object is deleted.
                int location = findLocation(db, object, false);
                if (location >= 0) {
                    rtnVal = deleteAt(db, location);
                }
                closeDatabase(db);
            }
        }
        return rtnVal;

    }

    /** {@inheritDoc} */
    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        if (collection != null) {
            for (Object object : collection) {
                while (remove(object)) {
                    if (!changed) {
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /** {@inheritDoc} */
    @Override
    public void clear() {
        synchronized (lock) {
            SQLiteDatabase db = openDatabase(databaseName, context);
            // A null where clause deletes every row.
            deleteRows(db, null);
            execSql(db, "DELETE FROM sqlite_sequence WHERE name = 'list'");
            closeDatabase(db);
        }
    }

    /** {@inheritDoc} */
    @Override
    public int size() {
        int rtnVal = 0;
        synchronized (lock) {
            SQLiteDatabase db = openDatabase(databaseName, context);
            Cursor c = queryDatabase(db, new String[] { "_blob" }, null, null);
            // cursor should never be null, but just in case..
            if (c != null) {
                rtnVal = c.getCount();
                c.close();
            }
            closeDatabase(db);
        }
        return rtnVal;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    /** {@inheritDoc} */
    @Override
    public Iterator<T> iterator() {
        Iterator<T> it = new PersistentStorageIterator<T>(this);
        return it;
    }

    /** {@inheritDoc} */
    @Override
    public ListIterator<T> listIterator() {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support ListIterator!");
    }

    /** {@inheritDoc} */
    @Override
    public ListIterator<T> listIterator(int location) {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support ListIterator!");
    }

    /** {@inheritDoc} */
    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support retainAll!");
    }

    /** {@inheritDoc} */
    @Override
    public List<T> subList(int start, int end) {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support subList!");
    }

    /** {@inheritDoc} */
    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support toArray!");
    }

    /** {@inheritDoc} */
    @Override
    public <T> T[] toArray(T[] array) {
        throw new UnsupportedOperationException("PersistentStorageList doesn't support toArray!");
    }

    /**
     * Returns null when the object cannot be written, for example when it is not Serializable,
     * because NotSerializableException is an IOException. Callers then store a null blob.
     */
    private static byte[] serialize(Object val) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(val);
            bytes = bos.toByteArray();
        } catch (IOException e) {
            Log.e("PersistentStorageList", "Unable to serialize byte array", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                bos.close();
            } catch (IOException closeException) {
                Log.e("PersistentStorageList", "Unable to close ouput stream", closeException);
            }
        }
        return bytes;
    }

    /**
     * Any failure, including a class that cannot be found, yields null, and get returns that null.
     */
    private static Object deserialize(byte[] bytes) {
        Object object = null;
        ByteArrayInputStream bais = null;
        ObjectInput input = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            input = new ObjectInputStream(bais);
            object = input.readObject();

        } catch (Exception e) {
            Log.e("PersistentStorageList", "Unable to deserialize byte array", e);
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Log.e("PersistentStorageList", "Unable to close input stream", e);
            }
        }
        return object;
    }

    /**
     * Returns null if the database cannot be opened. execSql, queryDatabase, deleteRows and
     * closeDatabase all accept a null database and then do nothing.
     */
    private static SQLiteDatabase openDatabase(String dbName, Context c) {
        SQLiteDatabase db = null;
        try {
            db = c.openOrCreateDatabase(dbName, 0, null);
        } catch (Exception e) {
            Log.e("PersistentStorageList", "Unable to create database " + dbName, e);
        }
        return db;
    }

    private static void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Exception e) {
                Log.e("PersistentStorageList", "Unable to close database", e);
            }
        }
    }

    private static void execSql(SQLiteDatabase db, String sql) {
        if (db != null) {
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                Log.e("PersistentStorageList", "Unable to execute SQL " + sql, e);
            }
        }
    }

    private static Cursor queryDatabase(SQLiteDatabase db, String[] columns, String where, String orderBy) {
        if (db != null) {
            try {
                // The first argument leaves DISTINCT off, so every matching row comes back, and
                // size counts every stored element.
                return db.query(false, "list", columns, where, null, null, null, orderBy, null);
            } catch (Exception e) {
                Log.e("PersistentStorageList", "Unable to query database colums " + columns + "and selection " + where,
                        e);
            }
        }
        return null;
    }

    /**
     * Returns the location of the first, or with last set the final, stored element equal to the
     * object, or -1 when there is none. Rows with the same hash are deserialized and compared.
     */
    private static int findLocation(SQLiteDatabase db, Object object, boolean last) {
        int location = -1;
        Cursor c = queryDatabase(db, new String[] { "_id", "_blob" }, "_hash=" + object.hashCode(), "_id");
        if (c != null) {
            while ((location < 0 || last) && c.moveToNext()) {
                if (object.equals(deserialize(c.getBlob(c.getColumnIndex("_blob"))))) {
                    // row ids start at 1, list locations at 0
                    location = c.getInt(c.getColumnIndex("_id")) - 1;
                }
            }
            c.close();
        }
        return location;
    }

    /**
     * Deletes the row at the location, moves the rows after it down by one and resets the id
     * sequence so the next insert follows the last row. Returns false when no row was there.
     */
    private static boolean deleteAt(SQLiteDatabase db, int location) {
        if (deleteRows(db, "_id=" + (location + 1)) == 0) {
            return false;
        }
        execSql(db, "UPDATE list SET _id = _id - 1 WHERE _id > " + (location + 1));
        execSql(db, "DELETE FROM sqlite_sequence WHERE name = 'list'");
        return true;
    }

    /**
     * Returns the number of rows removed, or 0 when the database is null or the delete throws.
     */
    private static int deleteRows(SQLiteDatabase db, String where) {
        int numDeleted = 0;
        if (db != null) {
            try {
                numDeleted = db.delete("list", where, null);
            } catch (Exception e) {
                Log.e("PersistentStorageList", "Unable to insert database where " + where, e);
            }
        }
        return numDeleted;
    }
}
