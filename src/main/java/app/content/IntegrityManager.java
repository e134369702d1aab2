package app.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.briridor.virtuososdk.database.impl.provider.AdVideoCache;
import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.database.impl.provider.RootManifest;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.Objects;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;
import app.util.text.StringHelper;

/**
 * The Integrity Manager checks the downloaded files against the database.  This class fulfills the following functions:
 * <ul>
 *     <li>Deletes orphaned files</li>
 *     <li>Deletes orphaned ad files</li>
 *     <li>Deletes orphaned file segments from the database.</li>
 *     <li>Removes database entries for downloaded items whose files no longer exist on disk.</li>
 * </ul>
 * Manager objects run inside a single thread.
 *
 */
public class IntegrityManager extends Thread
{
    /**
     * This is static, so it is shared by every IntegrityManager in the process. The value 0 means
     * no scan has been recorded, and it forces the next run to scan.
     */
    public static long lastScanTime;

    public final Context context;
    public final String authority;
    public final DownloadSettings config;
    public final ConfigRegistry registry;

    public IntegrityManager(Context context, String authority, DownloadSettings config, ConfigRegistry registry) {
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "IntegrityManager: constructing");
        // Only the application context is kept, so this long-running thread does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.authority = authority;
        this.config = config;
        this.registry = registry;
    }

    public static final String[] FILE_COLUMNS = {
            "_id",
            "filePath",
            "uuid",
            "contentState"
    };

    public static final String[] AD_COLUMNS = {
            "_id",
            "filePath"
    };

    /**
     * The thread Run method
     */
    @Override
    public void run() {
        /*
         The Integrity Manager will not run until the registry has loaded.
         A non-empty 'reset_integrity' value forces a scan.  Otherwise a scan runs at most once per scan period,
         since examining every file in the destination directories can be resource intensive.
         */
        long scanPeriod = 1000 * 60 * 30;
        // The thread blocks here, polling once a second, until the registry has loaded. An
        // interrupt is only logged, and the wait goes on.
        while(!registry.isRegistryLoaded())
        {
            try
            {
                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Integrity manager waiting on registry");
                sleep(1000);

            } catch (InterruptedException e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Integrity manager wait failed");
            }
        }

        // Check for the re-set field.  If it is set, then reset lastScanTime and clear the field.
        if (!TextUtils.isEmpty(registry.get("reset_integrity"))) {
            // The field is cleared before scanning, so one request forces exactly one scan rather
            // than one on every run.
            registry.put("reset_integrity", "");
            lastScanTime = 0L;
        }

        // Scan if the time difference is greater than the scan period
        // Note lastScanTime == 0 is also used to prime the pump.
        long now = System.currentTimeMillis();
        // A scan runs only when at least one scan period (30 × 60 × 1000 = 1,800,000 ms) has
        // passed, or when lastScanTime is 0. For example, a last scan 1,200,000 ms ago returns
        // here, while one 1,900,000 ms ago scans.
        if (now - lastScanTime < scanPeriod && lastScanTime != 0L) {
            return;
        }
        // The time is recorded before the scan starts, so a scan that fails part way still counts
        // and the next attempt waits a full period.
        lastScanTime = now;

        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Integrity scan: Start");

        // The steps run in order. An exception escaping one step skips the steps after it and is
        // logged below. deleteOrphanedFragments catches its own exceptions, so it never stops the
        // later steps.
        try
        {
            final String baseDestinationPath = registry.getPreference(context, config);

            // This path is both excluded from reconcileFiles and scanned by deleteOrphanedAdFiles.
            // Passing the same value to both keeps ad files out of the main scan.
            String htmlBasePathAd = registry.getDefaultValue(context,config);

            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Retrieved Base Destination Path : " + baseDestinationPath);
            }
            
            deleteOrphanedFragments();
            reconcileFiles(baseDestinationPath, htmlBasePathAd);
            deleteOrphanedAdFiles(htmlBasePathAd);

        } catch (Exception exp)
        {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,
                    StringHelper.appendExceptionMessage(
                            exp,
                            StringHelper.newBuilder("Integrity Manager encountered an error during run: ")
                    )
            );
        }

        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Integrity scan: Stop");
    }

    /**
     * Deletes orphaned fragments from the Virtuoso database.
     */
    public final void deleteOrphanedFragments() {
        try {
            final ContentResolver resolver = context.getContentResolver();
            // The selection is null, so the provider behind the orphaned-fragment URI decides
            // which rows go. A count of zero is not logged.
            final int itemsDeleted = resolver.delete(
                    FileSegment.SegmentColumns.ORPHANED_FRAGMENT_URI(authority),
                    null,
                    null
            );
            if (itemsDeleted != 0) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Deleted orphaned fragments from database: " + itemsDeleted);
            }
        }
        catch(Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Exception caught while doing orphaned segment checks ", e);
        }
    }

    /**
     * This method scans files on disk and database records.  It goes through the following steps:
     * For each file in the destination directory (other than the ad directory), look up its database record.
     *    If there is none, delete the file.
     *    If there is one and its content state is above zero, post a deletion event.
     * For each downloaded item in the database, check that its file still exists on disk.
     *    If not, delete the database records and post a downloaded event.
     * @param baseDestinationPath the Base Destination Directory
     * @param htmlDestination the location for HTML content
     */
    public final void reconcileFiles(String baseDestinationPath, String htmlDestination) {
        if(TextUtils.isEmpty(baseDestinationPath))
            return;

        java.io.File topDir = new java.io.File(baseDestinationPath);
        java.io.File[] files = topDir.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // scanned.
        if (files == null)
            return;

        final ContentResolver resolver = context.getContentResolver();

        // One cursor variable serves both the loop and the query after it. Each loop pass closes
        // its own cursor in its finally block.
        Cursor cursor = null;
        // Check the files that exist on disk against the database
        for (java.io.File aFile : files) {
            // The ad directory is compared case-insensitively against the absolute path without a
            // trailing "/". If htmlDestination is not in that form, the ad directory is not
            // skipped. It is then queried in the file table and can be deleted as orphaned
            // content.
            String path = aFile.getAbsolutePath();

            // the ad directory is checked separately
            if (path.equalsIgnoreCase(htmlDestination)) {

                continue;
            }

            if (aFile.isDirectory())
            {
                // Directory records are looked up with a trailing "/", because the query below
                // matches filePath exactly.
                path = StringHelper.concatStrings(path,"/");
            }

            try {
                cursor = resolver.query(
                        File.FileColumns.CONTENT_URI(authority),
                        FILE_COLUMNS,
                        "filePath=?",
                        new String[] {path},
                        null
                );

                //Edge case : Asset exists on disk, but not in database
                if(cursor == null || cursor.getCount() == 0) {
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "deleting orphaned content: " + aFile.toString());

                    boolean success = false;
                    if (aFile.isFile()) {
                        success = aFile.delete();
                    } else if (aFile.isDirectory()) {
                        // Only direct children are removed. A child that is itself a non-empty
                        // directory fails to delete without notice, and the parent delete then
                        // fails and is logged.
                        java.io.File[] subFiles = aFile.listFiles();

                        if(subFiles != null && subFiles.length > 0) {
                            for(java.io.File f : subFiles) {
                                f.delete();
                            }
                        }
                        success = aFile.delete();
                    }

                    if (!success) {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "delete failed: " + path);
                    }
                }
                else {
                    // Only the first matching record is examined.
                    cursor.moveToFirst();
                    // The file is on disk and in the database, but its state marks it for deletion
                    if (cursor.getInt(cursor.getColumnIndex("contentState")) > 0) {
                        Uri deleteUri = Uri.parse("content://" + authority + "/assets/deletion");
                        resolver.notifyChange(deleteUri, null);
                    }
                }
            } finally {
                if(cursor != null)
                    cursor.close();
            }
        }
        // Remove the database records of downloaded items whose files no longer exist
        try
        {
            // Only finished downloads are checked: not pending, content state 0, and error type
            // other than 11.
            cursor = resolver.query(
                    File.FileColumns.CONTENT_URI(authority),
                    FILE_COLUMNS,
                    "pending=0 AND errorType != 11 AND contentState=0",
                    null,
                    null
            );
            if (cursor != null && cursor.getCount() > 0)
            {
                boolean moveToNext = cursor.moveToFirst();
                while (moveToNext)
                {
                    int fileId = cursor
                            .getInt(cursor
                                    .getColumnIndex("_id"));
                    String uuid = cursor.getString(cursor
                            .getColumnIndex("uuid"));
                    String filePath = cursor.getString(cursor
                            .getColumnIndex("filePath"));

                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Checking to see if downloaded item at "
                                        + filePath + " still exists on disk.");
                    }

                    java.io.File theFile = new java.io.File(filePath);
                    // A record whose file is gone has its segments, root manifest entry and file
                    // record removed. The downloaded URI is notified only when that removal
                    // reports success.
                    if (!theFile.exists())
                    {
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                        {
                            CnCLogger.Log
                                    .D(CommonUtil.CnCLogLevel.L, "Downloaded content was deleted, but database item still exists.  Deleting database item.");
                        }
                        boolean deletedItem = deleteFromDb(fileId, uuid);
                        if (!deletedItem)
                        {
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "delete from db failed for uuid: "
                                    + uuid);
                        }
                        else
                        {
                            Uri uri = Uri.parse("content://" + authority + "/assets/downloaded");
                            resolver.notifyChange(uri, null);
                        }
                    }

                    moveToNext = cursor.moveToNext();

                }
            }

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

    }

    /**
     * This method deletes the database records for an asset: its segments, its root manifest entry and its file record.
     * @param fileId the ID of the file in the database
     * @param uuid the UUID of the item to be deleted
     * @return <code>true</code> if any segment or file record was deleted, <code>false</code> otherwise
     */
    public final boolean deleteFromDb(int fileId, String uuid) {

        boolean success = true;

        try {
            int count = 0;

            final ContentResolver resolver = context.getContentResolver();

            // The same one-element argument array serves both uuid selections.
            String uuids[] = new String[] {
                    uuid
            };

            // delete the segments
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "attempting to delete segments for " + uuid);
            int deleted = resolver.delete(
                    FileSegment.SegmentColumns.CONTENT_URI(authority),
                    "parentUuid=?",
                    uuids
            );
            count += deleted;

            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "deleted " + count + " segments from the db.");

                //Delete from RootManifest
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "attempting to delete from root manifest " + uuid);
            }
            deleted = resolver.delete(
                    RootManifest.RootManifestColumns.CONTENT_URI(authority),
                    "uuid=?",
                    uuids
            );

            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "deleted " + deleted + " records from root");

                //Deleting file
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "attempting to delete " + uuid);
            }
            // fileId is an int, so it is placed directly in the selection without quoting.
            deleted = resolver.delete(
                    File.FileColumns.CONTENT_URI(authority),
                    "_id=" + fileId,
                    null
            );
            count += deleted;

            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "deleted " + deleted + " from db.");
            // Only segment and file-record deletions count towards success; root manifest
            // deletions do not. For example, 0 segments, 1 root manifest row and 0 file rows gives
            // false.
            if (count <= 0)
            {
                success = false;
            }
        }
        catch (Exception e)
        {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "deleteFromDb(): delete issue ",e);
            success = false;
        }
        return success;
    }

    /**
     * Deletes files in the ad directory that have no ad cache record.
     * @param adBaseDestinationPath the ad content directory
     */
    public final void deleteOrphanedAdFiles(final String adBaseDestinationPath)
    {
        if(TextUtils.isEmpty(adBaseDestinationPath))
            return;

        java.io.File topDir = new java.io.File(adBaseDestinationPath);
        java.io.File[] files = topDir.listFiles();

        // listFiles returns null when the path is not a readable directory, and then nothing is
        // scanned.
        if (files == null)
            return;

        final ContentResolver contentResolver = context.getContentResolver();

        for (java.io.File aFile : files) {
            String path = aFile.getAbsolutePath();

            if (aFile.isDirectory())
            {
                path = StringHelper.concatStrings(path, "/");
            }

            Cursor cursor = null;
            try
            {
                cursor = contentResolver.query(
                        AdVideoCache.Columns.CONTENT_URI(authority),
                        AD_COLUMNS,
                        "filePath=?",
                        new String[] {path},
                        null
                );

                if (cursor == null || cursor.getCount() == 0)
                {
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L))
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "deleting orphaned ad content: " + aFile.toString());
                    }

                    boolean success = false;
                    if (aFile.isFile()) {
                        success = aFile.delete();
                    } else if (aFile.isDirectory()) {
                        java.io.File[] subFiles = aFile.listFiles();

                        if(subFiles != null && subFiles.length > 0) {
                            for(java.io.File f : subFiles) {
                                f.delete();
                            }
                        }
                        success = aFile.delete();
                    }

                    if (!success)
                    {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "delete failed: " + path);
                    }
                }

            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }

        }
    }

}
