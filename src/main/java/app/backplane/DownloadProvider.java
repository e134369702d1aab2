package app.backplane;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the SDK's download content provider (OfflineContentProvider). Holds the URI matchers the
 * subclass fills with its authority and the tasks (ProviderUpdateTask, FileDeleteTask) match against.
 */
public abstract class DownloadProvider extends ContentProvider {

    public static final UriMatcher manifestMatcher = new UriMatcher(-1);
    public static final UriMatcher licenseMatcher = new UriMatcher(-1);
    public static final UriMatcher contentMatcher = new UriMatcher(-1);
    public static final UriMatcher registryMatcher = new UriMatcher(-1);
    public static final UriMatcher eventMatcher = new UriMatcher(-1);
    public static final UriMatcher feedMatcher = new UriMatcher(-1);
    public static final UriMatcher fragmentMatcher = new UriMatcher(-1);
    public static final UriMatcher settingsMatcher = new UriMatcher(-1);
    public static final UriMatcher backplaneMatcher = new UriMatcher(-1);
    public static final UriMatcher downloadEndMatcher = new UriMatcher(-1);
    public static final UriMatcher downloadRemovedMatcher = new UriMatcher(-1);
    public static final UriMatcher assetViewedMatcher = new UriMatcher(-1);
    public static final UriMatcher cookiesMatcher = new UriMatcher(-1);
    public static final UriMatcher vastAdMatcher = new UriMatcher(-1);
    public static final UriMatcher adTrackingMatcher = new UriMatcher(-1);
    public static final UriMatcher adSlotMatcher = new UriMatcher(-1);
    public static final UriMatcher adVideoMatcher = new UriMatcher(-1);
    public static final UriMatcher adImpressionMatcher = new UriMatcher(-1);
    public static final UriMatcher playlistMatcher = new UriMatcher(-1);

    /** The SDK database the provider's tables live in (file, fragment, registry, event, backplane, downloadEnd, downloadRemoved, assetViewed, manifest, license). */
    public DatabaseHelper databaseHelper;

    /** The authority the subclass registers its paths under. */
    public abstract String getAuthority();

    /** The backplane settings stored under this provider's authority (a new instance each call). */
    public BackplaneSettings getSettings() {
        return new BackplaneSettings(getContext(), getAuthority());
    }

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = contentMatcher.match(uri);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        String state = assetFilter(match);
        if (state != null) {
            return db.query("file", projection,
                    state + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs, null, null,
                    sortOrder != null ? sortOrder : "queuePosition ASC");
        }
        if (match == 29 || match == 41) {
            // download/next: the queued file at the active position the queue updates keep in the registry
            QueueItem next = getQueue(this, db).getAt(getQueueSize(this, db));
            return db.query("file", projection, "_id=?", new String[] { String.valueOf(next == null ? -1L : next.id) },
                    null, null, sortOrder);
        }
        String[] target = tableFor(uri);
        return db.query(target[0], projection, where(target[1], selection), args(target[2], selectionArgs), null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String[] target = tableFor(uri);
        long id = databaseHelper.getWritableDatabase().insert(target[0], null, values);
        if (id < 0) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (contentMatcher.match(uri) != -1) {
            try {
                return new ProviderUpdateTask(this, uri, values, selection, selectionArgs).call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String[] target = tableFor(uri);
        int count = databaseHelper.getWritableDatabase().update(target[0], values, where(target[1], selection), args(target[2], selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if (contentMatcher.match(uri) != -1) {
            try {
                return (Integer) new FileDeleteTask(this, uri, selection, selectionArgs).call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String[] target = tableFor(uri);
        int count = databaseHelper.getWritableDatabase().delete(target[0], where(target[1], selection), args(target[2], selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * The file-table filters of the asset lists, as the update/delete tasks use them: queued =
     * pending with an error type other than 0; downloaded = not pending, errorType 10; expired =
     * not pending, errorType 11; root = every asset not deleted (contentState 0, GUESS).
     */
    private static String assetFilter(int code) {
        switch (code) {
            case 15:
            case 36:
                return "pending=1 AND errorType != 0 AND contentState=0";
            case 25:
            case 34:
                return "pending=0 AND errorType = 10 AND contentState=0";
            case 24:
            case 35:
                return "pending=0 AND errorType = 11 AND contentState=0";
            case 26:
            case 32:
                return "contentState=0";
            default:
                return null;
        }
    }

    /** Table, key column and key value for the non-file tables (code 1 whole table, 4 by _id, 3 by name). */
    private static String[] tableFor(Uri uri) {
        String table;
        if (registryMatcher.match(uri) != -1) {
            table = "registry";
        } else if (eventMatcher.match(uri) != -1) {
            table = "event";
        } else if (fragmentMatcher.match(uri) == 56) {
            // fragments whose parent file row is gone
            return new String[] { "fragment", "parentUuid NOT IN (SELECT uuid FROM file)", null };
        } else if (fragmentMatcher.match(uri) != -1 && fragmentMatcher.match(uri) <= 5) {
            table = "fragment";
        } else if (backplaneMatcher.match(uri) != -1) {
            table = "backplane";
        } else if (downloadEndMatcher.match(uri) != -1) {
            table = "downloadEnd";
        } else if (downloadRemovedMatcher.match(uri) != -1) {
            table = "downloadRemoved";
        } else if (assetViewedMatcher.match(uri) != -1) {
            table = "assetViewed";
        } else if (manifestMatcher.match(uri) != -1) {
            table = "manifest";
        } else if (licenseMatcher.match(uri) != -1) {
            table = "license";
        } else if (contentMatcher.match(uri) == 1 || contentMatcher.match(uri) == 4 || contentMatcher.match(uri) == 2) {
            table = "file";
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int code = Math.max(registryMatcher.match(uri), Math.max(eventMatcher.match(uri),
                Math.max(fragmentMatcher.match(uri), Math.max(manifestMatcher.match(uri), Math.max(licenseMatcher.match(uri), contentMatcher.match(uri))))));
        List<String> segments = uri.getPathSegments();
        if (code == 4) {
            return new String[] { table, "_id", segments.get(1) };
        }
        if (code == 3) {
            return new String[] { table, "name", segments.get(2) };
        }
        if (code == 2) {
            return new String[] { table, "uuid", segments.get(2) };
        }
        if (code == 5) {
            return new String[] { table, "parentUuid", segments.get(2) };
        }
        return new String[] { table, null, null };
    }

    private static String where(String key, String selection) {
        if (key == null) {
            return selection;
        }
        // a key with a space is a whole clause of its own (no argument)
        return key + (key.indexOf(' ') < 0 ? "=?" : "") + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
    }

    private static String[] args(String value, String[] selectionArgs) {
        if (value == null) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[extra + 1];
        all[0] = value;
        for (int i = 0; i < extra; i++) {
            all[i + 1] = selectionArgs[i];
        }
        return all;
    }

    // ---- used by ProviderUpdateTask / FileDeleteTask ----

    public static DatabaseHelper getDbHelper(DownloadProvider owner) {
        return owner.databaseHelper;
    }

    /** The file table's columns, each mapped to itself. */
    public static Map<String, String> getProjectionMap() {
        return PROJECTION_MAP;
    }

    private static final Map<String, String> PROJECTION_MAP = new HashMap<>();

    static {
        for (String column : File.PROJECTION) {
            PROJECTION_MAP.put(column, column);
        }
        PROJECTION_MAP.put("downloadPermissionCode", "downloadPermissionCode");
        PROJECTION_MAP.put("fastPlayReady", "fastPlayReady");
    }

    /** One pending file in the download queue, in queuePosition order. */
    public static class QueueItem {
        public long id;
        public long position;
        public boolean blocked;
        public boolean paused;
        public long errorCount;

        /** Reached the error limit (3) or blocked by permission: the queue steps over it. */
        public boolean isError() {
            return errorCount >= app.download.DownloadEngine.MAX_ERROR_COUNT || blocked;
        }

        public boolean isSameItem(QueueItem other) {
            return other != null && other.id == id;
        }
    }

    /** The pending files in order, and the index of the one the downloader works on. */
    public static class DownloadQueue {
        private final List<QueueItem> items = new ArrayList<>();
        int activeIndex;

        public static List<QueueItem> getItems(DownloadQueue queue) {
            return queue.items;
        }

        public void add(QueueItem item) {
            items.add(item);
        }

        public void insert(int index, QueueItem item) {
            items.add(Math.min(index, items.size()), item);
        }

        public QueueItem get(long id) {
            for (QueueItem item : items) {
                if (item.id == id) {
                    return item;
                }
            }
            return null;
        }

        public QueueItem getAt(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        /** The active index (items.size() when nothing in the queue can download). */
        public int size() {
            return activeIndex;
        }
    }

    /** The queue as the file table holds it: pending rows with an error type other than 0, by queuePosition. */
    public static DownloadQueue getQueue(DownloadProvider owner, SQLiteDatabase db) {
        DownloadQueue queue = new DownloadQueue();
        Cursor cursor = db.query("file",
                new String[] { "_id", "queuePosition", "errorCount", "errorType", "downloadPermissionCode" },
                assetFilter(15), null, null, null, "queuePosition ASC");
        try {
            while (cursor.moveToNext()) {
                QueueItem item = new QueueItem();
                item.id = cursor.getLong(0);
                item.position = cursor.getLong(1);
                item.errorCount = cursor.getLong(2);
                int errorType = cursor.getInt(3);
                item.blocked = errorType == 13 || cursor.getInt(4) == -61;
                item.paused = errorType == 9;
                queue.add(item);
            }
        } finally {
            cursor.close();
        }
        return queue;
    }

    /** The stored active queue position (registry pendingQueueActive), 0 when unset. */
    public static int getQueueSize(DownloadProvider owner, SQLiteDatabase db) {
        Cursor cursor = db.query("registry", new String[] { "value" }, "name=?",
                new String[] { "pendingQueueActive" }, null, null, null);
        try {
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return Integer.parseInt(cursor.getString(0));
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Makes the first item at or after start that can download (not errored, blocked or paused)
     * the active one and returns its index; items.size() when none can. GUESS: the last argument
     * (true for the .../rpq URIs) is not used; its effect is not shown by any caller.
     */
    public static int placeInQueue(DownloadProvider owner, DownloadQueue queue, int start, boolean rpq) {
        int index = Math.max(start, 0);
        while (index < queue.items.size()) {
            QueueItem item = queue.items.get(index);
            if (!item.isError() && !item.paused) {
                break;
            }
            index++;
        }
        queue.activeIndex = Math.min(index, queue.items.size());
        return queue.activeIndex;
    }

    /** Stores the active queue position in the registry (pendingQueueActive). */
    public static void saveQueueIndex(DownloadProvider owner, SQLiteDatabase db, int index) {
        ContentValues v = new ContentValues();
        v.put("value", String.valueOf(index));
        if (db.update("registry", v, "name=?", new String[] { "pendingQueueActive" }) == 0) {
            v.put("name", "pendingQueueActive");
            db.insert("registry", null, v);
        }
    }

    /**
     * Writes the queue back: each item's list index as its queuePosition, the new item's values
     * (id >= 0), the active position; tells the downloader when the active item changed.
     * Returns the number of file rows written. GUESS: reason (1 deleted, 2 deleted by request,
     * 3 expired) is not stored anywhere the callers show.
     */
    public static int updateQueueItem(DownloadProvider owner, SQLiteDatabase db, ContentValues values,
            DownloadQueue queue, long newId, int activeIndex, boolean changed, int reason, int match) {
        int count = 0;
        for (int i = 0; i < queue.items.size(); i++) {
            QueueItem item = queue.items.get(i);
            ContentValues v = item.id == newId ? buildValues(owner, values, String.valueOf(newId), db) : new ContentValues();
            if (item.id == newId) {
                v.put("pending", 1);
            }
            if (item.position == i && item.id != newId) {
                continue;
            }
            v.put("queuePosition", i);
            item.position = i;
            count += db.update("file", v, "_id=?", new String[] { String.valueOf(item.id) });
        }
        saveQueueIndex(owner, db, activeIndex);
        if (changed) {
            setPendingQueueActive(owner, 0);
        }
        notifyItemChanged(owner, 0L, match);
        return count;
    }

    /**
     * GUESS / open gap: the SDK releases the space reserved for a removed download here
     * ($4 calls it releaseReservedSpace); no caller shows where that total is kept, so this
     * only logs.
     */
    public static void recordDownloadRemoved(DownloadProvider owner, SQLiteDatabase db, long size,
            String assetId, String uuid, String provider) {
        CnCLogger.Log.i("download removed " + assetId + " " + uuid + " (" + size + " bytes)");
    }

    public void removeFileRecord(SQLiteDatabase db, long size, String assetId, String uuid, String provider, boolean record) {
        recordDownloadRemoved(this, db, size, assetId, uuid, provider);
    }

    public static void removeAssetRecord(DownloadProvider owner, SQLiteDatabase db, String assetId, String uuid,
            String provider, boolean record) {
        recordDownloadRemoved(owner, db, 0L, assetId, uuid, provider);
    }

    public void setQueueState(SQLiteDatabase db, int index) {
        saveQueueIndex(this, db, index);
    }

    /** Tells the downloader the queue's state: 0 the active item changed, 1 the queue was emptied. */
    public static void setPendingQueueActive(DownloadProvider owner, int state) {
        notifyPath(owner, "/dq/active/" + state); // GUESS: path under the downloader's /dq/ notifications
    }

    public void setRunState(int state) {
        setPendingQueueActive(this, state);
    }

    public void setLastRun(long id, int match) {
        notifyItemChanged(this, id, match);
    }

    /** After delete-all: nothing is queued any more. */
    public static void resetStatus(DownloadProvider owner) {
        notifyQueueChanged(owner);
    }

    /** After delete-all: nothing is deferred any more. */
    public static void clearDeferred(DownloadProvider owner) {
        notifyPath(owner, "/content/deferred");
    }

    // ---- value filters: only file-table columns reach db.update ----

    private static ContentValues fileColumns(ContentValues values) {
        ContentValues v = new ContentValues();
        if (values != null) {
            for (String key : values.keySet()) {
                if (PROJECTION_MAP.containsKey(key) && !"_id".equals(key)) {
                    v.putObject(key, values.get(key));
                }
            }
        }
        return v;
    }

    public static ContentValues buildValues(DownloadProvider owner, ContentValues values, String id, SQLiteDatabase db) {
        return fileColumns(values);
    }

    public static ContentValues buildFileValues(DownloadProvider owner, ContentValues values, String id, SQLiteDatabase db) {
        return fileColumns(values);
    }

    public static ContentValues buildParseCompleteValues(DownloadProvider owner, ContentValues values, String id, SQLiteDatabase db) {
        return fileColumns(values);
    }

    public static ContentValues buildPendingValues(DownloadProvider owner, ContentValues values) {
        return fileColumns(values);
    }

    /** managed/update: the queue order stays the queue code's, so queuePosition is dropped. */
    public static ContentValues buildQueueValues(DownloadProvider owner, ContentValues values) {
        ContentValues v = fileColumns(values);
        v.remove("queuePosition");
        return v;
    }

    // ---- change notifications on content://authority/... ----

    public static void notifyPath(DownloadProvider owner, String path) {
        owner.getContext().getContentResolver().notifyChange(Uri.parse("content://" + owner.getAuthority() + path), null);
    }

    public void notifyUri(String path) {
        notifyPath(this, path);
    }

    public static void notifyItemChanged(DownloadProvider owner, long id, int match) {
        notifyPath(owner, id > 0L ? "/content/" + id : "/content");
    }

    /** The URI AssetStore's queue observers listen on (its queue provider's getFallbackUri). */
    public static void notifyQueueChanged(DownloadProvider owner) {
        notifyPath(owner, "/queue/observerchange");
    }

    public static void notifyDownloadsChanged(DownloadProvider owner) {
        notifyPath(owner, "/assets/downloaded");
    }

    public static void notifyBackplane(DownloadProvider owner) {
        notifyPath(owner, "/assets/expiredAssets");
    }

    public static void notifyChanged(DownloadProvider owner) {
        notifyPath(owner, "/assets/root");
    }

    public static void notifyAll(DownloadProvider owner) {
        notifyPath(owner, "/");
    }

    /** The SDK database. Tables from the columns the provider's tasks and the tables' callers read and write. */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "virtuoso.db", null, 1); // GUESS: database file name
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder file = new StringBuilder("CREATE TABLE file (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : File.PROJECTION) {
                if (!"_id".equals(column)) {
                    // a new file is not deleted (contentState 0): the asset lists select contentState=0
                    file.append(", ").append(column).append("contentState".equals(column) ? " INTEGER DEFAULT 0" : "");
                }
            }
            db.execSQL(file.append(", downloadPermissionCode INTEGER DEFAULT -1, fastPlayReady INTEGER DEFAULT 0")
                    // the further columns a segmented file's values carry (VirtuosoSegmentedFile.toContentValues)
                    .append(", activePercentOfDownloads, adSupport, addedToQueue, assetDownloadLimit, downloadPermissionResponse,")
                    .append(" fastplay, hasAllLicenses, height, hlsCodecs, protected, protectionUuid, segmentErrorCount, unsupportedProtection, width)").toString());
            db.execSQL("CREATE TABLE fragment (_id INTEGER PRIMARY KEY AUTOINCREMENT, parentUuid, currentSize, errorType, pending"
                    // the further columns a segment's values carry and its reader reads (VirtuosoSegmentedFile)
                    + ", assetUrl, completeTime, containsAd, contentLength, customHeaders, duration, enc_data, enc_fragment, enc_method,"
                    + " expectedSize, fastplay, filePath, fileSubtype, fileType, fpBitRate, httpStatusCode, isRaw,"
                    + " lastPercentContribution, mimeType, rawAttribs, rawData, rawId, rawParent, rawTag, segIndx)");
            db.execSQL("CREATE TABLE registry (_id INTEGER PRIMARY KEY AUTOINCREMENT, name UNIQUE, value)");
            db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventName, assetId, assetUuid, stringData, numericData,"
                    + " hasNumericData, bearer, custom, user_id, timeStamp, provider, appState, eventUuid)");
            StringBuilder backplane = new StringBuilder("CREATE TABLE backplane (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : new BackplaneSettings(null, "").getProjection()) {
                if (!"_id".equals(column)) {
                    backplane.append(", ").append(column);
                }
            }
            db.execSQL(backplane.append(")").toString());
            db.execSQL("CREATE TABLE downloadEnd (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId, uuid, reason)");
            db.execSQL("CREATE TABLE downloadRemoved (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId, uuid)");
            db.execSQL("CREATE TABLE assetViewed (_id INTEGER PRIMARY KEY AUTOINCREMENT, assetId, uuid)");
            db.execSQL("CREATE TABLE manifest (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid, line, lang, type, sub_folder)");
            db.execSQL("CREATE TABLE license (_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid, key, cache_id)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public void closeDatabase() {
            close();
        }
    }
}
