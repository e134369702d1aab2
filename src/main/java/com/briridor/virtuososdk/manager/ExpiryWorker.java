/*
 * Finds when stored assets next expire or reach their start window, and drives a chain of one-time
 * WorkManager jobs that expire them. scheduleNextExpiry pages through the file provider 250 rows
 * at a time and notifies the queue URIs of rows whose start window has just arrived. It then
 * enqueues an ExpiryWorker under the unique name "expiry_work", delayed so that runs stay at least
 * 600 seconds apart as measured from the static lastExpiryTime. doWork sets up the resolver and
 * clock and calls expireContent, which hands each row whose expiry state is 4 to the asset
 * manager. Unless the context is null, doWork then schedules the next run.
 */
package com.briridor.virtuososdk.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.concurrent.TimeUnit;

import app.cookie.ClockSync;
import app.content.AssetLookup;
import app.download.api.VirtuosoAssetManager;
import app.util2.AppUtils;

/**
 * Runs as a WorkManager worker; the base class fills authority, queues and store before doWork
 * runs.
 */
public class ExpiryWorker extends VirtuosoBaseWorker {

    /**
     * Every query in this class projects these columns. Values are read through getColumnIndex, so
     * the order here does not matter.
     */
    public static final String[] expiryColumns =
    {
        "_id",
        "errorType",
        "uuid",
        "completeTime",
        "firstPlayTime",
        "ead",
        "eap",
        "startWindow",
        "endWindow",
        "expectedSize",
        "contentLength",
        "filePath",
        "downloadPermissionCode",
        "assetId"
    };

    /** Time (in seconds) of the last expiry check run (0 if never). */
    public static long lastExpiryTime = 0;

    /**
     * Set by doWork before expireContent runs; expireContent needs it.
     */
    public ContentResolver contentResolver;

    /**
     * Set by doWork; expireContent reloads it before reading the time.
     */
    public ClockSync clock;

    /**
     * Finds the next content expiry and the next start window, notifies the
     * affected queues and schedules expiry work for the earliest of those times.
     *
     * @param force Set to true to replace pending expiry work instead of appending to it.
     *
     * @see AssetLookup#getExpiryTime(long, long, long, long, long)
     */

    public static void scheduleNextExpiry(Context context, String authority, VirtuosoAssetManager queues, boolean force) {
        // With no context there is no resolver, so nothing is notified or scheduled.
        if ( context == null ) {
            return;
        }
        boolean willNotifySystemCnC = false;
        boolean willNotifyQueueCnC = false;
        boolean willNotifyDownloadCnC = false;

        ContentResolver resolver = context.getContentResolver();
        ClockSync sync = ClockSync.getInstance();
        // Reloads the clock before reading it, so currentTime reflects its latest state.
        sync.reload();
        long currentTime = sync.getCurrentTimeSeconds();
        long nextExpiry = Long.MAX_VALUE;
        long nextStart = Long.MAX_VALUE;
        Cursor c = null;
        try
        {
            // First check - get next expiry....
            Uri fileUri = File.FileColumns.CONTENT_URI(authority);
            // The literal is Long.MAX_VALUE. The clause keeps rows with any endWindow below that
            // value, or with eap set and a first play, or with ead set and a completion time.
            String whereClause = "errorType<>11 AND (endWindow<9223372036854775807 OR (eap>= 0 AND firstPlayTime> 0) OR (ead>= 0 AND completeTime> 0))";
            int offset = 0;
            int limit = 250;
            // Paging is done by appending LIMIT offset, count to the sort order. The first page is
            // "_id LIMIT 0, 250" and the second is "_id LIMIT 250, 250".
            String orderBy = "_id LIMIT " + offset + ", " + limit;
            c = resolver.query(fileUri, expiryColumns, whereClause, null, orderBy);
            // Ends when a page comes back empty or the query returns null.
            while ( c!= null && c.getCount() > 0)
            {
                c.moveToFirst();
                while(!c.isAfterLast())
                {
                    long completeTime = c.getLong(c.getColumnIndex("completeTime"));
                    long firstPlayTime = c.getLong(c.getColumnIndex("firstPlayTime"));
                    long absoluteExpiry = c.getLong(c.getColumnIndex("ead"));
                    long availabilityPeriod = c.getLong(c.getColumnIndex("eap"));
                    long endWindow= c.getLong(c.getColumnIndex("endWindow"));
                    // Keeps the smallest expiry time across all pages.
                    long expiryTime = AssetLookup.getExpiryTime(absoluteExpiry, availabilityPeriod,endWindow, completeTime, firstPlayTime);
                    if ( expiryTime < nextExpiry )
                    {
                        nextExpiry = expiryTime;
                    }
                    c.moveToNext();
                }
                offset += limit;
                orderBy = "_id LIMIT " + offset + ", " + limit;
                // Closes the page before replacing c, so only the last cursor is left for the
                // finally block.
                c.close();
                c = resolver.query(fileUri, expiryColumns, whereClause, null, orderBy);
            }
        }
        catch (SecurityException e)
        {
            // Only this first pass catches SecurityException. Any minimum found before the
            // exception is still used below.
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Security exception in nextExpiry");
        }
        finally
        {
            if ( c != null && c.isClosed() == false )
            {
                c.close();
            }
        }

        if ( nextExpiry < Long.MAX_VALUE )
        {
            // The 2-second pad places the scheduled run just after the computed expiry rather than
            // exactly on it.
            nextExpiry += 2; // add 2 seconds
            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
            {
                CnCLogger.Log.logMessage(CommonUtil.CnCLogLevel.DEBUG, "Found next content expiry of " + Long.toString(nextExpiry));
            }
        }

        // Second check - get next start window
        Uri fileUri = File.FileColumns.CONTENT_URI(authority);
        // Selects start windows later than 10 seconds before now, so windows that opened within
        // the last 10 seconds are still seen. Rows whose startWindow equals creationTime are
        // skipped.
        String whereClause = "errorType<>11 AND startWindow<>creationTime AND startWindow>" + (currentTime - 10);
        int offset = 0;
        int limit = 250;
        // Sorted ascending, so the first future start window found is the earliest.
        String orderBy = "startWindow ASC LIMIT " + offset + ", " + limit;
        try
        {
            c = resolver.query(fileUri, expiryColumns, whereClause, null, orderBy);
            boolean finished = false;
            // The finished flag stops both the row loop and the paging loop once the earliest
            // future start is known.
            while ( c!= null && c.getCount() > 0 && !finished)
            {
                c.moveToFirst();
                while(!c.isAfterLast() && !finished)
                {
                    long startWindow = c.getLong(c.getColumnIndex("startWindow"));
                    int errorCode = c.getInt(c.getColumnIndex("errorType"));
                    // A window that opened in the last 10 seconds marks a queue for notification.
                    // Error type 0 marks the deferred queue, 10 marks the downloaded queue, and
                    // any other value marks the main queue.
                    if( startWindow <= currentTime )
                    {
                        if ( 0 == errorCode  )
                        {
                            willNotifySystemCnC = true;
                        } else if ( 10 == errorCode  )
                        {
                            willNotifyDownloadCnC = true;
                        } else
                        {
                            willNotifyQueueCnC = true;
                        }
                    }
                    // Because rows arrive in ascending order, the first startWindow past
                    // currentTime is the minimum, so the scan can stop there.
                    if ( startWindow > currentTime )
                    {
                        if ( startWindow < nextStart )
                        {
                            nextStart = startWindow;
                            finished = true;
                        }
                    }
                    c.moveToNext();
                }
                // Fetches the next page only when no future start window has been found yet.
                if ( !finished )
                {
                    offset += limit;
                    orderBy = "startWindow ASC LIMIT " + offset + ", " + limit;
                    c.close();
                    c = resolver.query(fileUri, expiryColumns, whereClause, null, orderBy);
                }
            }
        }
        finally
        {
            if ( c != null && c.isClosed() == false )
            {
                c.close();
            }
        }

        if ( nextStart < Long.MAX_VALUE )
        {
            // Pads the start time by 5 seconds, the same way the expiry time is padded by 2.
            nextStart += 5; // add 5 seconds
            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
            {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Found next start window of " + nextStart + " will ret " + Long.toString(nextStart) + "current time is: " + currentTime);
            }
        }

        if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
        {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "will notify queue: " + willNotifyQueueCnC + " downloaded: " + willNotifyDownloadCnC + " deferred: " + willNotifySystemCnC);
        }

        // notifyChange on each flagged queue URI prompts that queue's observers to re-read it.
        if ( willNotifyQueueCnC || willNotifyDownloadCnC || willNotifySystemCnC )
        {
            if ( willNotifyQueueCnC )
            {
                resolver.notifyChange(queues.getQueue().getUri(), null);
            }
            if ( willNotifySystemCnC )
            {
                resolver.notifyChange(queues.getDeferred().getUri(), null);
            }
            if ( willNotifyDownloadCnC )
            {
                resolver.notifyChange(queues.getDownloaded().getUri(), null);
            }
        }

        // Takes this branch when at least one padded time is still in the future. Of the two, the
        // earlier time is used.
        if ( (nextExpiry < Long.MAX_VALUE && nextExpiry > currentTime) || (nextStart < Long.MAX_VALUE && nextStart > currentTime))
        {
            // use the earliest update time for scheduling
            if ( nextStart < nextExpiry )
            {
                nextExpiry = nextStart;
            }

            // Measures the delay from a fresh clock reading. A result of zero or below becomes 1
            // second.
            long interval = nextExpiry - sync.getCurrentTimeSeconds();
            if (interval <= 0)
            {
                interval = 1;
            }

            // keep at least 600 seconds between expiry runs
            long now = System.currentTimeMillis() / 1000;
            long nextPossibleExpiryTime = lastExpiryTime + 600;
            // Example: lastExpiryTime 1000, now 1300, interval 60. Since 1360 < 1600, the interval
            // becomes 300 and the run lands at 1600.
            if (now + interval < nextPossibleExpiryTime) {
                interval = nextPossibleExpiryTime - now;
            }
            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
            {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Scheduling expiry work for " + nextExpiry + " current time is: " + currentTime + " actual schedule time is: " + (currentTime + interval));
            }
            WorkManager workManager = WorkManager.getInstance();
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            // Every expiry request requires that the battery is not low, so WorkManager may hold
            // the run past its delay.
            constraintsBuilder.setRequiresBatteryNotLow(true);
            Constraints constraints = constraintsBuilder.build();
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ExpiryWorker.class)
                    .setInitialDelay(interval, TimeUnit.SECONDS);
            requestBuilder.setConstraints(constraints);
            OneTimeWorkRequest expiryWorkRequest = requestBuilder.build();

            // A unique name allows one chain of expiry work. With force, pending work is replaced;
            // without it, the request is appended after pending work.
            workManager.enqueueUniqueWork("expiry_work",
                    force ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.APPEND,
                    expiryWorkRequest);

        } else if ( nextExpiry < Long.MAX_VALUE || nextStart < Long.MAX_VALUE)
        {
            // Reached when a time was found but both padded times are already at or before
            // currentTime.
            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
            {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "scheduleNextExpiry found an expiry time in the past.");
            }
            final long currentTimeMillis = System.currentTimeMillis();
            long now = currentTimeMillis / 1000;
            long nextPossibleExpiryTime = lastExpiryTime + 600;
            // Runs immediately if 600 seconds have passed since the last run. Because
            // lastExpiryTime starts at 0, the first call in a process always takes this path.
            if (now >= nextPossibleExpiryTime) {
                if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
                {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Running expiry now");
                }
                enqueueExpiryWork();
            } else {
                if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
                {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Insufficient time since last expiry, scheduling for near future");
                }
                // Otherwise the delay is the time left until the 600-second spacing ends. Example:
                // lastExpiryTime 1000 and now 1200 give a delay of 400.
                long interval = nextPossibleExpiryTime - now;
                if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
                {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Scheduling expiry work for " + nextPossibleExpiryTime + " current time is: "
                            + currentTime + " actual schedule time is: " + (currentTime + interval));
                }

                WorkManager workManager = WorkManager.getInstance();
                Constraints.Builder constraintsBuilder = new Constraints.Builder();
                constraintsBuilder.setRequiresBatteryNotLow(true);
                Constraints constraints = constraintsBuilder.build();
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ExpiryWorker.class)
                        .setInitialDelay(interval, TimeUnit.SECONDS);
                requestBuilder.setConstraints(constraints);
                OneTimeWorkRequest expiryWorkRequest = requestBuilder.build();
                workManager.enqueueUniqueWork("expiry_work",
                        force ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.APPEND,
                        expiryWorkRequest);
            }
        }
    }

    /**
     * Updates the expiry URI with the run now flag set.
     *
     * @param c A context.
     */
    public static void requestRunNow(Context c) {
        // Sends an update with run_now set to true to the expiry URI. What that triggers depends
        // on the provider handling that URI.
        ContentResolver cr = c.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("run_now", true);
        try {
            cr.update(AppUtils.expiryUri(c), cv, null, null);
        } catch (Exception e) {
            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
            {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Exception is gracefully handled.  Logging for tracking purposes.", e);
            }
        }
    }

    /**
     * Enqueues expiry work to run now, replacing any pending expiry work.
     */
    public static void enqueueExpiryWork() {
        // Builds the request with no initial delay. It always uses REPLACE, whatever force would
        // be, so a pending delayed run is dropped in favour of this one.
        WorkManager workManager = WorkManager.getInstance();
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiresBatteryNotLow(true);
        Constraints constraints = constraintsBuilder.build();
        OneTimeWorkRequest.Builder requestBuilder =
                new OneTimeWorkRequest.Builder(ExpiryWorker.class);
        requestBuilder.setConstraints(constraints);
        OneTimeWorkRequest expiryWorkRequest = requestBuilder.build();

        workManager.enqueueUniqueWork("expiry_work", ExistingWorkPolicy.REPLACE, expiryWorkRequest);
    }

    /** The app's short name for touchExpiry. */
    public static void c(Context c) { touchExpiry(c); }

    /**
     * Touches the expiry URI with an empty update.
     *
     * @param c A context.
     */
    public static void touchExpiry(Context c) {
        // Sends an update with empty ContentValues, so only the provider's handling of the call
        // itself has any effect; exceptions are swallowed as in requestRunNow.
        ContentResolver cr = c.getContentResolver();
        ContentValues cv = new ContentValues();
        try {
            cr.update(AppUtils.expiryUri(c), cv, null, null);
        } catch (Exception e) {
            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
            {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Exception is gracefully handled.  Logging for tracking purposes.", e);
            }
        }
    }

    public ExpiryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A null application context returns Failure before scheduleNextExpiry, which ends the
        // chain.
        Result result = null;
        try {
            context = getApplicationContext();
            if (context == null) {
                return new Result.Failure();
            }
            contentResolver = context.getContentResolver();
            clock = ClockSync.getInstance();
            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
            {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Running expiry check");
            }
            expireContent();
            result = new Result.Success();
        } catch (Exception ex) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Error in expiry worker: " + ex.getMessage(), ex);
            result = new Result.Retry();
        }

        // Passes force as false, so this run's follow-up request is appended to any expiry work
        // already pending.
        scheduleNextExpiry(context, authority, queues, false);
        return result;
    }

    /**
     * Expire content
     *
     * @see AssetLookup#getDownloadStatus(int, double, double)
     * @see AssetLookup#getExpiryState(long, long, long, long, long, long, int, String)
     */
    public final void expireContent() {
        Cursor c = null;
        try {
            // Relies on clock and contentResolver having been set by doWork; called before that,
            // it would fail on a null field.
            Uri fileUri = File.FileColumns.CONTENT_URI(authority);
            ClockSync sync = clock;
            sync.reload();
            long currentTime = sync.getCurrentTimeSeconds();
            int offset = 0;
            int limit = 250;
            String orderBy = "_id LIMIT " + offset + ", " + limit;
            // Unlike the scheduling query, this one keeps only rows whose endWindow is already
            // before currentTime. The eap and ead conditions are the same.
            String whereClause = "errorType<>11 AND (endWindow<" +
                    currentTime + " OR (eap>= 0 AND " +
                    "firstPlayTime> 0) OR (" +
                    "ead>= 0 AND " +
                    "completeTime> 0))";
            c = contentResolver.query(fileUri, expiryColumns, whereClause, null, orderBy);
            boolean hitExpired = false;
            while (c != null && c.getCount() > 0) {
                // A new cursor starts before its first row, so moveToNext visits every row,
                // including the first.
                while (c.moveToNext()) {
                    String uuid = c.getString(c.getColumnIndex("uuid"));
                    long completeTime = c.getLong(c.getColumnIndex("completeTime"));
                    long firstPlayTime = c.getLong(c.getColumnIndex("firstPlayTime"));
                    long absoluteExpiry = c.getLong(c.getColumnIndex("ead"));
                    long availabilityPeriod = c.getLong(c.getColumnIndex("eap"));
                    long startWindow = c.getLong(c.getColumnIndex("startWindow"));
                    long endWindow = c.getLong(c.getColumnIndex("endWindow"));
                    AssetLookup als = new AssetLookup();
                    // Derives a download status from the error type, expected size and content
                    // length. That status, the time fields and the file path decide the expiry
                    // state.
                    int target = als.getDownloadStatus((int) c.getLong(c.getColumnIndex("errorType")),
                            c.getDouble(c.getColumnIndex("expectedSize")),
                            c.getDouble(c.getColumnIndex("contentLength")));
                    String filePath = c.getString(c.getColumnIndex("filePath"));
                    int processState = als.getExpiryState(absoluteExpiry, availabilityPeriod, startWindow, endWindow, completeTime, firstPlayTime, target, filePath);
                    // Only state 4 leads to expiry. A failure to expire one row is logged, and the
                    // scan continues.
                    if (processState == 4) {
                        try {
                            if ( CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG) )
                            {
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Found expired content(" + uuid + ")");
                            }
                            int id = c.getInt(c.getColumnIndex("_id"));
                            queues.expireAsset(id);
                            hitExpired = true;
                        } catch (Exception ex) {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not expire content(" + uuid + ")");
                        }
                    }
                }

                // Moves to the next 250 rows with the same where clause, until a page comes back
                // empty.
                offset += limit;
                orderBy = "_id LIMIT " + offset + ", " + limit;
                c.close();
                c = contentResolver.query(fileUri, expiryColumns, whereClause, null, orderBy);
            }
            // The reset_integrity flag is stored only when at least one asset was expired in this
            // pass.
            if (hitExpired) {
                // flag that content integrity should be reset
                try {
                    store.put("reset_integrity", "reset");
                } catch (Exception ignored) {
                }
            }
        } finally {
            if (c != null)
                c.close();

            // Runs in finally, so even a failed pass counts toward the 600-second spacing.
            lastExpiryTime = System.currentTimeMillis() / 1000;
        }
    }
}
