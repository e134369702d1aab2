// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.provider.ModelContract;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes model rows through the ContentResolver as ContentValues. */
public final class ContentUtils {

    private ContentUtils() {
    }

    public static List<ContentValues> getEntities(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        List<ContentValues> list = new ArrayList<ContentValues>();
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        try {
            CursorUtils.convertToContentValues(cursor, list, CursorUtils.Converter.DEFAULT);
        } finally {
            CursorUtils.close(cursor);
        }
        return list;
    }

    public static List<ContentValues> getEntities(Context context, Class<?> clazz, String selection, String... selectionArgs) {
        return getEntities(context, ModelContract.getUri(clazz), null, selection, selectionArgs);
    }

    public static List<ContentValues> getEntitiesFromSQL(Context context, String sql, String... selectionArgs) {
        return getEntities(context, ModelContract.getSQLQueryUri(sql, null), null, null, selectionArgs);
    }

    private static ContentValues first(List<ContentValues> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static ContentValues getEntity(Context context, Uri uri, String... selectionArgs) {
        return first(getEntities(context, uri, null, null, selectionArgs));
    }

    public static ContentValues getEntity(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        return first(getEntities(context, uri, projection, selection, selectionArgs));
    }

    public static ContentValues getEntity(Context context, Class<?> clazz, long id) {
        return first(getEntities(context, ModelContract.getUri(clazz, id), null, null, null));
    }

    /** The row with the given _id, reading only the given columns. */
    public static ContentValues getEntity(Context context, Class<?> clazz, long id, String... projection) {
        return first(getEntities(context, ModelContract.getUri(clazz, id), projection, null, null));
    }

    public static ContentValues getEntity(Context context, Class<?> clazz, String selection, String... selectionArgs) {
        return first(getEntities(context, clazz, selection, selectionArgs));
    }

    public static ContentValues getEntity(Context context, Class<?> clazz, String[] projection, String selection, String... selectionArgs) {
        return first(getEntities(context, ModelContract.getUri(clazz), projection, selection, selectionArgs));
    }

    public static void putEntity(Context context, Class<?> clazz, ContentValues values) {
        context.getContentResolver().insert(ModelContract.getUri(clazz), values);
    }

    public static int removeEntities(Context context, Class<?> clazz, String selection, String... selectionArgs) {
        return context.getContentResolver().delete(ModelContract.getUri(clazz), selection, selectionArgs);
    }

    public static Cursor listContentValuesToCursor(List<ContentValues> list) {
        return CursorUtils.listContentValuesToCursor(list);
    }
}
