package app.theme2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.context.AppContextHolder;
import app.database.DatabaseProvider;
import app.database.SqlDatabase;
import app.database.core.AbstractSchemaCreator;
import app.query.AppModule;
import app.query.ContentDataSource;
import app.query.Query;
import app.query.QueryBuilder;
import app.query.RawDataSource;
import app.util.AppUtils;
import com.ralrevex.orionandroid.secure.SecureUtils;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.context.KoinContextHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers of the app's data layer: the application context, handles of the entity database,
 * content URIs of entity tables (content://authority/canonical class name, raw SQL as the ___sql
 * parameter) and null-safe column reads of cursors (booleans are stored as 1/0).
 */
public final class CursorUtils {
    public static AppModule appModule;

    private CursorUtils() {
    }

    // ---- application context

    public static Context getContext() {
        return AppContextHolder.context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context get() {
        return getContext();
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static Context applicationContext() {
        return getContext();
    }

    public static Context appContext() {
        return getContext();
    }

    public static Context currentLocale() {
        return getContext();
    }

    public static Context defaultSettings() {
        return getContext();
    }

    public static void setAppContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    // ---- database

    private static DatabaseProvider provider() {
        ContentProviderApi api = KoinContextHandler.INSTANCE.get()
                .get(JvmClassMappingKt.getKotlinClass(ContentProviderApi.class), null, null);
        return ((AbstractSchemaCreator) api.getSyncAdapter()).connectionFactory;
    }

    public static SqlDatabase getDatabase() {
        return provider().getWritableDatabase();
    }

    public static SqlDatabase getWritableDatabase() {
        return getDatabase();
    }

    public static SqlDatabase writableConnection() {
        return getDatabase();
    }

    public static SqlDatabase getWritableConnection() {
        return getDatabase();
    }

    public static SqlDatabase writableDb() {
        return getDatabase();
    }

    public static SqlDatabase getWriteDatabase() {
        return getDatabase();
    }

    public static SqlDatabase getSqlDatabase() {
        return getDatabase();
    }

    public static SqlDatabase database() {
        return getDatabase();
    }

    public static SqlDatabase openDatabase() {
        return getDatabase();
    }

    public static SqlDatabase getDbHelper() {
        return getDatabase();
    }

    public static SqlDatabase getReadableDatabase() {
        return provider().getReadableDatabase();
    }

    public static SqlDatabase readableConnection() {
        return getReadableDatabase();
    }

    public static SqlDatabase readableDb() {
        return getReadableDatabase();
    }

    public static SqlDatabase readableDatabase() {
        return getReadableDatabase();
    }

    // ---- queries

    /** A query on the entity database: by table, by content URI or by raw SQL. */
    public static Query newQuery() {
        Query query = new Query((QueryBuilder) null);
        RawDataSource source = RawDataSource.POOL.acquire();
        if (source == null) {
            source = new RawDataSource();
        }
        source.backend = provider();
        query.source = source;
        return query;
    }

    public static Query query() {
        return newQuery();
    }

    public static Query createQuery() {
        return newQuery();
    }

    public static Query core() {
        return newQuery();
    }

    public static Query getQuery() {
        return newQuery();
    }

    /** A query by table or content URI on the given database. */
    public static Query createQuery(SqlDatabase database) {
        Query query = new Query((QueryBuilder) null);
        ContentDataSource source = ContentDataSource.POOL.acquire();
        if (source == null) {
            source = new ContentDataSource();
        }
        source.backend = database;
        query.source = source;
        return query;
    }

    /** All rows of an entity table, or null when the table gives no cursor. */
    public static List<ContentValues> queryAll(Context context, Class<?> entity, String sortOrder, String selection,
            String... selectionArgs) {
        ContentProviderApi api = KoinContextHandler.INSTANCE.get()
                .get(JvmClassMappingKt.getKotlinClass(ContentProviderApi.class), null, null);
        Cursor cursor = api.query(getUri(entity.getCanonicalName()), null, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }
        try {
            List<ContentValues> rows = new ArrayList<>();
            cursorToContentValues(cursor, rows);
            return rows;
        } finally {
            close(cursor);
        }
    }

    public static List<ContentValues> query(Context context, Class<?> entity, String sortOrder, String selection) {
        return queryAll(context, entity, sortOrder, selection);
    }

    // ---- content URIs

    public static Uri getUri(String entityName) {
        return Uri.parse("content://" + AppUtils.getAuthority(getContext()) + "/" + entityName);
    }

    public static Uri buildUri(String entityName) {
        return getUri(entityName);
    }

    public static Uri getContentUri(String entityName) {
        return getUri(entityName);
    }

    public static Uri contentUriFor(String entityName) {
        return getUri(entityName);
    }

    public static Uri createUri(String entityName) {
        return getUri(entityName);
    }

    public static Uri parseUri(String entityName) {
        return getUri(entityName);
    }

    public static Uri contentUri(String entityName) {
        return getUri(entityName);
    }

    public static Uri formatName(String entityName) {
        return getUri(entityName);
    }

    /** The URI of one row of an entity table. */
    public static Uri getUri(Class<?> entity, Long id) {
        return Uri.withAppendedPath(getUri(entity.getCanonicalName()), String.valueOf(id));
    }

    public static Uri getEntityUri(Class<?> entity, long id) {
        return getUri(entity, id);
    }

    public static Uri buildEntityUri(Class<?> entity, long id) {
        return getUri(entity, id);
    }

    /** A raw SQL query URI; observers of notifyUri (if any) see its changes. */
    public static Uri buildUri(String sql, Uri notifyUri) {
        String uri = "content://" + AppUtils.getAuthority(getContext()) + "/?___sql=" + Uri.encode(sql);
        if (notifyUri != null) {
            uri = uri + "&___ouri=" + Uri.encode(notifyUri.toString());
        }
        return Uri.parse(uri);
    }

    public static Uri sqlUri(String sql, Uri notifyUri) {
        return buildUri(sql, notifyUri);
    }

    public static Uri rawQueryUri(String sql, Uri notifyUri) {
        return buildUri(sql, notifyUri);
    }

    public static Uri buildRawQuery(String sql, Uri notifyUri) {
        return buildUri(sql, notifyUri);
    }

    public static Uri buildQueryUri(String sql, Uri notifyUri) {
        return buildUri(sql, notifyUri);
    }

    public static void notifyChange(Uri... uris) {
        for (Uri uri : uris) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    public static void notifyUriChanged(Uri uri) {
        notifyChange(uri);
    }

    public static void notifyUri(Uri uri) {
        notifyChange(uri);
    }

    // ---- cursor state

    public static boolean isEmpty(Cursor cursor) {
        return cursor == null || cursor.getCount() == 0;
    }

    public static boolean isNullOrEmpty(Cursor cursor) {
        return isEmpty(cursor);
    }

    public static boolean isCursorEmpty(Cursor cursor) {
        return isEmpty(cursor);
    }

    public static boolean isEmptyCursor(Cursor cursor) {
        return isEmpty(cursor);
    }

    public static boolean isNullCursor(Cursor cursor) {
        return cursor == null;
    }

    public static boolean isNotEmpty(Cursor cursor) {
        return !isEmpty(cursor);
    }

    public static boolean hasRows(Cursor cursor) {
        return !isEmpty(cursor);
    }

    public static boolean isNullOrClosed(Cursor cursor) {
        return cursor == null || cursor.isClosed();
    }

    public static int getSize(Cursor cursor) {
        return cursor == null ? 0 : cursor.getCount();
    }

    public static int countRows(Cursor cursor) {
        return getSize(cursor);
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        close(cursor);
    }

    public static void closeQuietly(Cursor cursor) {
        close(cursor);
    }

    /** Adds every row, from the first, to rows as ContentValues. */
    public static void cursorToContentValues(Cursor cursor, List<ContentValues> rows) {
        if (isEmpty(cursor) || !cursor.moveToFirst()) {
            return;
        }
        do {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            rows.add(values);
        } while (cursor.moveToNext());
    }

    public static void readAll(Cursor cursor, List<ContentValues> rows) {
        cursorToContentValues(cursor, rows);
    }

    // ---- column reads by name; a missing column or SQL NULL reads as null (or the default)

    private static int index(String column, Cursor cursor) {
        int index = cursor.getColumnIndex(column);
        return index != -1 && !cursor.isNull(index) ? index : -1;
    }

    public static String getString(String column, Cursor cursor) {
        int index = index(column, cursor);
        return index == -1 ? null : cursor.getString(index);
    }

    public static String getString(Cursor cursor, String column) {
        return getString(column, cursor);
    }

    public static String getString(String column, Cursor cursor, String defaultValue) {
        String value = getString(column, cursor);
        return value == null ? defaultValue : value;
    }

    public static String getStringOrDefault(String column, Cursor cursor, String defaultValue) {
        return getString(column, cursor, defaultValue);
    }

    public static String getStringByName(String column, Cursor cursor) {
        return getString(column, cursor);
    }

    public static String getStringValue(String column, Cursor cursor) {
        return getString(column, cursor);
    }

    public static String getSafeString(String column, Cursor cursor) {
        return getString(column, cursor);
    }

    public static String getStringColumn(String column, Cursor cursor) {
        return getString(column, cursor);
    }

    public static String getColumnString(String column, Cursor cursor) {
        return getString(column, cursor);
    }

    public static String getNullableString(String column, Cursor cursor) {
        return getString(column, cursor);
    }

    public static String findColumnValue(String column, Cursor cursor) {
        return getString(column, cursor);
    }

    public static String getNullableStringByName(Cursor cursor, String column) {
        return getString(column, cursor);
    }

    public static String getStringOrNull(Cursor cursor, String column) {
        return getString(column, cursor);
    }

    public static Long getLong(String column, Cursor cursor) {
        int index = index(column, cursor);
        return index == -1 ? null : cursor.getLong(index);
    }

    public static Long getNullableLong(String column, Cursor cursor) {
        return getLong(column, cursor);
    }

    public static Long getLongOrNull(String column, Cursor cursor) {
        return getLong(column, cursor);
    }

    public static Long getLongOrNull(Cursor cursor, String column) {
        return getLong(column, cursor);
    }

    public static Long getNullableLongByName(Cursor cursor, String column) {
        return getLong(column, cursor);
    }

    public static long getLong(String column, Cursor cursor, long defaultValue) {
        Long value = getLong(column, cursor);
        return value == null ? defaultValue : value;
    }

    public static long getLongValue(String column, Cursor cursor, long defaultValue) {
        return getLong(column, cursor, defaultValue);
    }

    public static long getLongOrDefault(String column, Cursor cursor, long defaultValue) {
        return getLong(column, cursor, defaultValue);
    }

    public static long getLongValue(String column, Cursor cursor) {
        return getLong(column, cursor, 0L);
    }

    public static Integer getInteger(String column, Cursor cursor) {
        int index = index(column, cursor);
        return index == -1 ? null : cursor.getInt(index);
    }

    public static Integer getNullableIntByName(Cursor cursor, String column) {
        return getInteger(column, cursor);
    }

    public static int getInt(String column, Cursor cursor) {
        Integer value = getInteger(column, cursor);
        return value == null ? 0 : value;
    }

    public static int getIntByName(String column, Cursor cursor) {
        return getInt(column, cursor);
    }

    public static Boolean getBoolean(Cursor cursor, String column) {
        Integer value = getInteger(column, cursor);
        return value == null ? null : value == 1;
    }

    public static Boolean getNullableBooleanByName(Cursor cursor, String column) {
        return getBoolean(cursor, column);
    }

    public static Boolean getBooleanOrNull(Cursor cursor, String column) {
        return getBoolean(cursor, column);
    }

    public static boolean getBooleanValue(String column, Cursor cursor) {
        return Boolean.TRUE.equals(getBoolean(cursor, column));
    }

    /** The boolean at a column index; -1 (no such column) and NULL read as false. */
    public static boolean getBoolean(int index, Cursor cursor) {
        return index != -1 && !cursor.isNull(index) && cursor.getInt(index) == 1;
    }

    public static boolean getBooleanAt(int index, Cursor cursor) {
        return getBoolean(index, cursor);
    }

    public static boolean getBooleanByIndex(int index, Cursor cursor) {
        return getBoolean(index, cursor);
    }

    public static boolean itemProtectedFromCursor(int index, Cursor cursor) {
        return getBoolean(index, cursor);
    }

    // ---- other helpers

    /** The nearest parent fragment, else the activity, that implements listenerClass; null if none. */
    public static <T> T findListener(Fragment fragment, Class<T> listenerClass) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (listenerClass.isInstance(parent)) {
                return listenerClass.cast(parent);
            }
        }
        Activity activity = fragment.getActivity();
        return listenerClass.isInstance(activity) ? listenerClass.cast(activity) : null;
    }

    /** The stored form of an account password (see SecureUtils). */
    public static String encrypt(String value) throws Exception {
        return SecureUtils.encryptString(value);
    }

    public static String encryptString(String value) throws Exception {
        return encrypt(value);
    }

    public static String decrypt(String value) throws Exception {
        return SecureUtils.decryptPassword(value);
    }

    public static String decryptPassword(String value) throws Exception {
        return decrypt(value);
    }
}
