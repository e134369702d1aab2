/*
 * Schedules and runs background refreshes of DRM licenses through WorkManager. scheduleNextRefresh
 * reads the fileType 7 segment rows from the segments provider, finds the earliest time any of
 * them becomes due, and enqueues one delayed worker tagged drmrefresh. enqueueManualRefresh
 * instead enqueues an undelayed worker carrying a single asset uuid. When the worker runs,
 * performWork branches on its tags: the manual path refreshes that one file, and the automatic
 * path refreshes every parent file that getFilesToRefresh reports as due. Both scheduling paths
 * require a connected network and a battery that is not low.
 */
package com.briridor.virtuososdk.drm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.manager.VirtuosoBaseWorker;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.download.api.DownloadSettings;
import app.util2.AppUtils;

public class DrmRefreshWorker extends VirtuosoBaseWorker
{

    public DrmRefreshWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Writes the given value as "uuid" through the drm refresh content provider.
     * @param context current app context
     * @param key value to store
     */
    public static void updateFileUuid(Context context, String key) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("uuid", key);
        // Any exception from the provider update is swallowed and logged only at debug level, so
        // callers get no signal that the write failed.
        try {
            resolver.update(AppUtils.drmUri(context), values, null, null);
        } catch (Exception ex) {
            CnCLogger logger = CnCLogger.Log;
            if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                logger.log(CommonUtil.CnCLogLevel.DEBUG, "Exception is gracefully handled.  Logging for tracking purposes.", ex);
            }
        }
    }

    /**
     * Queues a one-time worker that refreshes the drm licenses of a single asset.
     * @param assetUuid the asset to refresh
     */
    public static void enqueueManualRefresh(String assetUuid)
    {
        // Without the application context in CommonUtil, the request is dropped silently: nothing
        // is queued and no error is raised.
        if(CommonUtil.applicationContext == null)
        {
            return;
        }

        WorkManager manager = WorkManager.getInstance();

        Constraints.Builder builder = new Constraints.Builder();
        builder.setRequiredNetworkType(NetworkType.CONNECTED);
        builder.setRequiresBatteryNotLow(true);

        Constraints constraint = builder.build();

        // The uuid travels as input data under this key, and performWork reads it back under the
        // same string, so the two keys must stay identical.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("manual refresh asset uuid", assetUuid);
        Data data = new Data(dataMap);
        Data.toByteArrayInternal(data);

        OneTimeWorkRequest.Builder work = new OneTimeWorkRequest.Builder(DrmRefreshWorker.class);
        work.setConstraints(constraint);
        work.setInputData(data);
        // performWork checks this tag to choose the manual branch; because it differs from
        // drmrefresh, the cancel in scheduleNextRefresh leaves pending manual refreshes alone.
        work.addTag("manual refresh asset");
        OneTimeWorkRequest request2 = work.build();
        manager.enqueue(request2);
    }

    /** The app's short name for triggerReschedule. */
    public static void c(Context context) { triggerReschedule(context); }

    /**
     * Asks the drm refresh content provider to reschedule the drm refresh.
     *
     * @param context used to resolve the content provider
     */
    public static void triggerReschedule(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // An empty set of values is sent. Only IllegalArgumentException, which is raised when
            // the provider cannot be resolved, is caught, so other provider exceptions reach the
            // caller.
            resolver.update(AppUtils.drmUri(context), new ContentValues(), null, null);
        } catch (IllegalArgumentException iae) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARN, "Drm Refresh reschedule failed to locate content provider", iae);
        }
    }

    /**
     * Schedules the next drm refresh work.  Examines the error types and modify times
     * of the segments table entries to come up with the delay.
     */
    public static void scheduleNextRefresh() {
        if(CommonUtil.applicationContext == null)
        {
            return;
        }
        // When automatic renewal is off nothing is scheduled, and drmrefresh work queued earlier
        // is not cancelled.
        if(!CommonUtil.getSettingsHelper().downloadSettings.isAutomaticLicenseRenewalEnabled())
        {
            CnCLogger logger = CnCLogger.Log;
            if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                logger.log(CommonUtil.CnCLogLevel.DEBUG, "Automatic license renewal disabled.");
            }
            return;
        }
        Context context = CommonUtil.applicationContext;
        ContentResolver resolver = context.getContentResolver();
        DownloadSettings downloader = CommonUtil.getSettingsHelper().downloadSettings;
        String key = CommonUtil.getSettingsHelper().applicationKey;

        String[] PROJECTION = new String[] {
                "errorType",
                "modifyTime",
        };

        Cursor cursor = null;
        // Long.MAX_VALUE means no row was seen; after the loop it decides between scheduling and
        // skipping.
        long timeToWait = Long.MAX_VALUE;
        try {
            // Every fileType 7 row counts here, whatever its error type, because this query has no
            // time filter.
            cursor = resolver.query(FileSegment.SegmentColumns.CONTENT_URI(key), PROJECTION, "fileType=7", null, null);
            if (cursor != null) {
                for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                    int errorCode = cursor.getInt(0);
                    long finishTime = cursor.getLong(1);
                    long interval;
                    // Each error type maps to a retry interval in seconds, and in Wi-Fi-only mode
                    // every type uses 600. Here type 10 is measured from modifyTime, while
                    // getFilesToRefresh measures it from completeTime.
                    switch (errorCode) {
                        case 14:
                            if(!downloader.isWifiOnly()) {
                                interval=14400L;
                            } else {
                                interval=600L;
                            }
                            break;
                        case 5:
                            if(!downloader.isWifiOnly()) {
                                interval=7200L;
                            } else {
                                interval=600L;
                            }
                            break;
                        case 10:
                            if(!downloader.isWifiOnly()) {
                                interval=172800L;
                            } else {
                                interval=600L;
                            }
                            break;
                        default:
                            if(!downloader.isWifiOnly()) {
                                interval=3600L;
                            } else {
                                interval=600L;
                            }
                            break;
                    }

                    // Only the earliest due time across all rows is kept. Without Wi-Fi-only, a
                    // type 5 row at 1,000,000 is due at 1,007,200 and a type 14 row at 998,000 at
                    // 1,012,400, so 1,007,200 wins.
                    long expires = finishTime + interval;
                    if (expires < timeToWait) {
                        timeToWait = expires;
                    }
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (timeToWait != Long.MAX_VALUE) {
            // The absolute due time becomes a delay in seconds from now. With now at 1,003,000 and
            // due time 1,007,200 the delay is 4,200; a due time already reached gives 60 instead,
            // so the work still runs soon.
            timeToWait = (timeToWait - (System.currentTimeMillis() / 1000));
            if (timeToWait <= 0) timeToWait = 60L;
            CnCLogger logger = CnCLogger.Log;
            if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                logger.log(CommonUtil.CnCLogLevel.DEBUG, "Rescheduling drm refresh task with delay ".concat(Long.toString(timeToWait)));
            }

            WorkManager manager = WorkManager.getInstance();

            Constraints.Builder builder = new Constraints.Builder();
            builder.setRequiredNetworkType(NetworkType.CONNECTED);
            builder.setRequiresBatteryNotLow(true);

            Constraints constraint = builder.build();

            OneTimeWorkRequest.Builder work = new OneTimeWorkRequest.Builder(DrmRefreshWorker.class);
            work = work.setInitialDelay(timeToWait, TimeUnit.SECONDS);
            work.setConstraints(constraint);
            work.addTag("drmrefresh");
            OneTimeWorkRequest request2 = work.build();
            // Cancelling by tag before enqueueing makes each call replace the earlier scheduled
            // refresh instead of adding another worker.
            manager.cancelAllWorkByTag("drmrefresh");
            manager.enqueue(request2);
        }
        else {
            CnCLogger logger = CnCLogger.Log;
            if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                logger.log(CommonUtil.CnCLogLevel.DEBUG, "Not rescheduling drm refresh because there are no assets with drm to refresh");
            }
        }
    }

    /**
     * Wraps the first file row whose uuid matches in a VirtuosoSegmentedFile. It returns null when
     * nothing matches or the provider gives no cursor, and the cursor is closed before returning.
     */
    public final IEngVSegmentedFile findSegmentedFile(String assetId) {
        Context context = getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        String key = CommonUtil.getApplicationKey(context);
        Cursor cursor = null;
        IEngVSegmentedFile file = null;
        try {
            cursor = resolver.query(File.FileColumns.CONTENT_URI(key), File.PROJECTION, "uuid=?", new String[]{assetId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                file = new VirtuosoSegmentedFile(cursor);
            }
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return file;
    }

    @Override
    public ListenableWorker.Result performWork() {
        ListenableWorker.Result result = null;
        Context context = getApplicationContext();
        try {
            Set<String> tags = getTags();
            // The manual tag takes priority, and this branch refreshes its asset without checking
            // whether automatic renewal is enabled.
            if(tags.contains("manual refresh asset"))
            {
                Object uuidObj = getInputData().getKeyValueMap().get("manual refresh asset uuid");
                // A missing or non-string value becomes null and is still passed to the lookup; an
                // asset that is not found is skipped and the work reports success.
                String uuid = (uuidObj instanceof String ? (String)uuidObj : null);
                IEngVSegmentedFile file = findSegmentedFile(uuid);
                if(file != null)
                {
                    ((VirtuosoSegmentedFile)file).refreshDrmLicenses(context);
                }

                result = new ListenableWorker.Result.Success();
            }
            else
            {
                if(!downloadSettings.isAutomaticLicenseRenewalEnabled())
                {
                    CnCLogger logger = CnCLogger.Log;
                    if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                        logger.log(CommonUtil.CnCLogLevel.DEBUG, "Automatic license renewal disabled.");
                    }
                    return new ListenableWorker.Result.Success();
                }

                // Files are refreshed one after another, and an exception from any of them ends
                // the loop, leaving later files unrefreshed.
                ArrayList<IEngVSegmentedFile> toProcess = getFilesToRefresh();
                for(IEngVSegmentedFile file : toProcess) {
                    CnCLogger logger = CnCLogger.Log;
                    if (logger.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                        logger.log(CommonUtil.CnCLogLevel.DEBUG, "Refreshing DRM license for assetid " + file.getAssetId());
                    }
                    file.refreshDrmLicenses(context);
                }
                result = new ListenableWorker.Result.Success();
            }
        } catch (Exception ex)
        {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Error in worker for drm refresh: " + ex.getMessage());
            result = new ListenableWorker.Result.Failure();
        }
        return result;
    }

    /**
     * Collects the parent files of due fileType 7 segments in the order the provider returns the
     * rows, with one entry per parent uuid.
     */
    public final ArrayList<IEngVSegmentedFile> getFilesToRefresh() {
        Context context = getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        final String key = applicationKey;
        ArrayList<IEngVSegmentedFile> files = new ArrayList<IEngVSegmentedFile>();

        // Index 0 is parentUuid, 1 is errorType, 2 is modifyTime, 3 is completeTime.
        String[] PROJECTION = new String[] {
                "parentUuid",
                "errorType",
                "modifyTime",
                "completeTime",
        };
        // go through the entries in the database, get the segments and error codes
        final long now = System.currentTimeMillis() / 1000;
        // The query keeps a row if it is type 10 with completeTime at or before expiredLimit, or
        // any type except 1 with modifyTime at or before busyLimit; in Wi-Fi-only mode both
        // cutoffs are 600 seconds back.
        final long expiredLimit = now - (downloadSettings.isWifiOnly() ? 600L : 172800L);
        final long busyLimit = now - (downloadSettings.isWifiOnly() ? 600L : 3600L);
        String selection = "fileType=7 AND ((errorType = 10 AND completeTime <=? ) OR (errorType <> 1 AND modifyTime <=? ))";
        String[] sarg = new String[] {Long.toString(expiredLimit), Long.toString(busyLimit)};

        Cursor cursor = null;
        Set<String> parentIds = new HashSet<String>();
        try {
            cursor = resolver.query(FileSegment.SegmentColumns.CONTENT_URI(key), PROJECTION, selection, sarg, null);
            if (cursor != null) {
                for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                    int errorCode = cursor.getInt(1);
                    long finishTime = cursor.getLong(2);
                    long timeToWait = -1L;
                    boolean add = false;
                    // In non-Wi-Fi mode, types 14, 5 and 10 wait longer than busyLimit, so their own
                    // interval is rechecked here. Every other row that passed the query is taken
                    // as is.
                    switch (errorCode) {
                        case 14:
                            timeToWait = finishTime + (downloadSettings.isWifiOnly() ? 600L : 14400L);
                            add = (timeToWait <= now);
                            break;
                        // Without Wi-Fi-only and with now at 1,000,000, busyLimit is 996,400, so a
                        // type 5 row at modifyTime 995,000 passes the query. Its due time of
                        // 995,000 + 7,200 = 1,002,200 is later than now, so the row is not added.
                        case 5:
                            timeToWait = finishTime + (downloadSettings.isWifiOnly() ? 600L : 7200L);
                            add = (timeToWait <= now);
                            break;
                        // A type 10 row can pass the query through the modifyTime clause alone, so
                        // its completeTime is checked again here.
                        case 10:
                            timeToWait = cursor.getLong(3) + (downloadSettings.isWifiOnly() ? 600L : 172800L);
                            add = (timeToWait <= now);
                            break;
                        default:
                            add = true;
                            break;
                    }

                    if (add) {
                        String parentId = cursor.getString(0);
                        // Several due segments of one parent yield one entry. A parent whose
                        // lookup returned null is not recorded, so its next due segment repeats
                        // the lookup.
                        if (!parentIds.contains(parentId)) {
                            IEngVSegmentedFile segFile = findSegmentedFile(parentId);
                            // parentUuid is the uuid of the segment's parent file
                            if (segFile != null) {
                                files.add(segFile);
                                parentIds.add(parentId);
                            }
                        }
                    }
                }
            }
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }
        return files;
    }
}
