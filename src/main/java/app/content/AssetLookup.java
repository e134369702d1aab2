package app.content;

import android.content.Context;
import android.database.Cursor;

import com.briridor.virtuososdk.manager.PermissionManager;
import com.briridor.virtuososdk.utility.CommonUtil;

/**
 * Asset availability lookups over the file table's time columns (all in seconds).
 */
public class AssetLookup {

    /**
     * When an asset expires: the earliest of its end of window, the download time plus the
     * expiry-after-download period (ead, when set and the asset is complete) and the first play
     * plus the expiry-after-play period (eap, when set and it was played) - the inputs
     * ExpiryWorker's query selects.
     */
    public static long expiryTime(long ead, long eap, long endWindow, long completeTime, long firstPlayTime) {
        long expiry = endWindow;
        if (ead >= 0 && completeTime > 0) {
            expiry = Math.min(expiry, completeTime + ead);
        }
        if (eap >= 0 && firstPlayTime > 0) {
            expiry = Math.min(expiry, firstPlayTime + eap);
        }
        return expiry;
    }

    /** ExpiryWorker's name for expiryTime. */
    public static long getExpiryTime(long ead, long eap, long endWindow, long completeTime, long firstPlayTime) {
        return expiryTime(ead, eap, endWindow, completeTime, firstPlayTime);
    }
    /**
     * The size the asset's file must have on disk: PermissionManager.getFileSize (-1, which skips
     * the size check, unless the download status is 10), as an int.
     */
    public int getDownloadStatus(int status, double expectedSize, double contentLength) {
        return (int) new PermissionManager().getFileSize(status, expectedSize, contentLength);
    }

    /**
     * The play permission of an asset from its times (seconds) and file: PermissionManager.canPlay
     * for the SDK's own authority (PermissionManager.Permission codes; 4 = expired).
     */
    public int getExpiryState(long ead, long eap, long startWindow, long endWindow, long completeTime,
                              long firstPlayTime, int fileSize, String filePath) {
        Context context = CommonUtil.applicationContext;
        return new PermissionManager().canPlay(context, CommonUtil.getAuthority(context), ead, eap, startWindow,
                endWindow, completeTime, firstPlayTime, fileSize, filePath);
    }

    /**
     * The play permission of the asset with this uuid, from its row in the file table (getExpiryState
     * over getDownloadStatus); 7 (does not exist) when there is no such row.
     */
    public int getStatus(String uuid) {
        Cursor c = query(uuid);
        try {
            if (c == null || !c.moveToFirst()) {
                return 7;
            }
            int fileSize = getDownloadStatus(c.getInt(c.getColumnIndex("errorType")),
                    c.getDouble(c.getColumnIndex("expectedSize")), c.getDouble(c.getColumnIndex("contentLength")));
            return getExpiryState(c.getLong(c.getColumnIndex("ead")), c.getLong(c.getColumnIndex("eap")),
                    c.getLong(c.getColumnIndex("startWindow")), c.getLong(c.getColumnIndex("endWindow")),
                    c.getLong(c.getColumnIndex("completeTime")), c.getLong(c.getColumnIndex("firstPlayTime")),
                    fileSize, c.getString(c.getColumnIndex("filePath")));
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** How many rows of the file table have this uuid. */
    public int countByUuid(String uuid) {
        Cursor c = query(uuid);
        try {
            return c == null ? 0 : c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private Cursor query(String uuid) {
        Context context = CommonUtil.applicationContext;
        return context.getContentResolver().query(
                com.briridor.virtuososdk.database.impl.provider.File.FileColumns.CONTENT_URI(CommonUtil.getApplicationKey(context)),
                new String[]{"errorType", "expectedSize", "contentLength", "ead", "eap", "startWindow", "endWindow",
                        "completeTime", "firstPlayTime", "filePath"},
                "uuid=?", new String[]{uuid}, null);
    }
}
