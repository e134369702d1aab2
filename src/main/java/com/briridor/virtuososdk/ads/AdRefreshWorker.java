/*
 * Refreshes stored adverts for downloaded assets as a WorkManager job, and moves downloaded
 * replacement ad segments into place. The static enqueue and schedule methods choose the job's
 * mode through its input data and tag. performWork reads these and calls one of
 * purgeAndRefreshAds, refreshAllAds, refreshSingleAsset or processUpdatedAsset, then schedules the
 * next run from the earliest refreshTime among active adverts. refreshAds walks an advert cursor
 * and, for each asset, either fetches a VAST advert for one row through refreshServerAd or reloads
 * the asset's HLS manifest with an HlsRefreshTask and waits on its latch. Ad state for each asset
 * lives in a ParserSource from the ad manager, whose currentAds, oldAds and newAds lists are
 * rotated and saved as updates are applied.
 */
package com.briridor.virtuososdk.ads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.work.WorkerParameters;

import com.briridor.virtuososdk.client.ISegment;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;
import com.briridor.virtuososdk.client.ads.IServerDAICuePoint;
import com.briridor.virtuososdk.client.builders.HLSAssetBuilder;
import com.briridor.virtuososdk.database.impl.provider.Advert;
import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.database.impl.provider.FileSegment;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoAsset;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoIdentifier;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoSegmentedFile;
import com.briridor.virtuososdk.internal.interfaces.IEngVAdManager;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVSegmentedFile;
import com.briridor.virtuososdk.manager.VirtuosoBaseWorker;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.AdvertRecord;

import app.hls.resolver.VariantInfo;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import vast.parser.VastParser;

import app.download4.ManifestLoader;
import app.download4.PlaylistSelector;

import app.download.api.SegmentData;

import serverads.AdInserter;
import serverads.AdListCollector;
import serverads.ParserSource;

import app.util.text.StringHelper;

import app.util2.AppUtils;

import ad.download.VastAdsLoader;

/**
 * Worker that refreshes stored advert information.
 * Adverts whose refresh time has passed are refreshed when the worker runs without input data.
 *
 * One can refresh all available adverts associated with downloaded assets.  Alternatively you can refresh a single
 * asset at a time.
 */
public class AdRefreshWorker extends VirtuosoBaseWorker {

    /**
     * This is the projection used by scheduleNextRefresh, which reads only column 0, so
     * refreshTime must stay first.
     */
    public static final String[] REFRESH_COLUMNS = new String[]{"refreshTime", "modifyTime"};
    /**
     * Ids of assets refreshed through refreshServerAd or a manifest refresh during this worker instance. Later cursor
     * rows for the same asset are skipped, so each asset is fetched once per run.
     */
    public ArrayList<Integer> processedAssetIds = new ArrayList<>();

    /**
     * Taken from the settings helper when the worker is constructed. It supplies the per-asset
     * ParserSource ad state used by processUpdatedAsset, refreshAds and clearAdSegments.
     */
    public IEngVAdManager adManager = CommonUtil.getSettingsHelper().adManager;

    public AdRefreshWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Enqueue a worker to process the updated server side ads of a single asset.
     * @param assetId The asset whose updated ads are processed
     */
    public static void enqueueAssetUpdate(int assetId) {
        // The adupdate tag, not the assetid key, is what makes performWork treat this as an
        // update, since enqueueRefreshForAsset stores the same key under the adrefresh tag. This
        // request has no network constraint and cancels no earlier work.
        WorkManager wm = WorkManager.getInstance();
        Map<String,Object> data = new HashMap<>();
        data.put("assetid", assetId);
        Data inputData = new Data(data);
        Data.toByteArrayInternal(inputData);

        OneTimeWorkRequest uploadWork =
                new OneTimeWorkRequest.Builder(AdRefreshWorker.class)
                        .addTag("adupdate")
                        .setInputData(inputData)
                        .build();
        wm.enqueue(uploadWork);
    }
    /**
     * Enqueue a worker to do a refresh of all active ads.
     * The refresh task is scheduled to run on an unmetered network connection.
     */
    public static void enqueueRefreshAll() {
        WorkManager wm = WorkManager.getInstance();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build();
        Map<String,Object> data = new HashMap<>();
        // performWork only checks that this key is present; its value is never read.
        data.put("refreshallads", true);
        Data inputData = new Data(data);
        Data.toByteArrayInternal(inputData);

        OneTimeWorkRequest uploadWork =
                new OneTimeWorkRequest.Builder(AdRefreshWorker.class)
                        .setConstraints(constraints)
                        .addTag("adrefresh")
                        .setInputData(inputData)
                        .build();
        // Cancelling by tag first replaces any earlier adrefresh request, including one queued by
        // scheduleNextRefresh. performWork schedules the next one when this run ends.
        wm.cancelAllWorkByTag("adrefresh");
        wm.enqueue(uploadWork);
    }

    /**
     * Enqueue a worker to do an advert refresh for a given asset.
     * The refresh task is scheduled to run on an unmetered network connection.
     * @param assetId Refresh ads for the given asset
     */
    public static void enqueueRefreshForAsset(int assetId) {
        WorkManager wm = WorkManager.getInstance();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build();
        Map<String,Object> data = new HashMap<>();
        data.put("assetid", assetId);
        Data inputData = new Data(data);
        Data.toByteArrayInternal(inputData);

        OneTimeWorkRequest uploadWork =
                new OneTimeWorkRequest.Builder(AdRefreshWorker.class)
                        .setConstraints(constraints)
                        .addTag("adrefresh")
                        .setInputData(inputData)
                        .build();
        // Replaces any pending adrefresh work, so a queued refresh-all request is dropped in
        // favour of this single asset.
        wm.cancelAllWorkByTag("adrefresh");
        wm.enqueue(uploadWork);
    }

    /*
     * Asks the content provider to reschedule the ad refresh.
     */
    public static void rescheduleRefresh(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // No values are written; only the update call on the reschedule URI is made. A missing
            // provider raises IllegalArgumentException, which is logged rather than thrown.
            resolver.update(AppUtils.adReschedUri(context), new ContentValues(), null, null);
        } catch (IllegalArgumentException e) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "AdRefresh reschedule failed to locate content provider", e);
        }
    }

    /**
     * Utility function to schedule the next worker to handle refreshing ads
     * @param context Context to access resolver
     */
    public static void scheduleNextRefresh(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String authority = CommonUtil.getApplicationKey(context);
        // Stays 0 when there is no active advert, which the check below reads as nothing to
        // schedule.
        long nextRefresh = 0;
        Cursor cursor = null;
        try {
            cursor = resolver.query(Advert.Columns.CONTENT_URI(authority),
                    REFRESH_COLUMNS,
                    "inactive=0",
                    null,
                    "refreshTime ASC");
            // Rows are sorted by refreshTime ascending, so the first row holds the earliest
            // refresh among active adverts.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                nextRefresh = cursor.getLong(0);
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (nextRefresh > 0) {
            long delay = nextRefresh - System.currentTimeMillis();
            // A refresh time already in the past gets a one second delay. Example: a refreshTime
            // of now plus 300000 gives a five minute delay, while now minus 60000 gives -60000,
            // which is replaced by 1000.
            if (delay <= 0) {
                delay = 1000L;
            }
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Rescheduling refresh task with delay " + delay);
            }

            WorkManager wm = WorkManager.getInstance();

            Constraints.Builder constraintsBuilder = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.UNMETERED);
            // Besides an unmetered network, the scheduled run waits for the battery not to be low.
            // The enqueue methods above ask only for the network.
            constraintsBuilder.setRequiresBatteryNotLow(true);
            Constraints constraints = constraintsBuilder.build();

            OneTimeWorkRequest.Builder requestBuilder =
                    new OneTimeWorkRequest.Builder(AdRefreshWorker.class).setInitialDelay(delay, TimeUnit.MILLISECONDS);
            OneTimeWorkRequest uploadWork =
                    requestBuilder
                            .setConstraints(constraints)
                            .addTag("adrefresh")
                            .build();

            // Cancelling first keeps a single scheduled adrefresh request. It also cancels work
            // enqueued by enqueueRefreshAll or enqueueRefreshForAsset under the same tag.
            wm.cancelAllWorkByTag("adrefresh");
            wm.enqueue(uploadWork);
        } else {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Not rescheduling ad refresh because there are no ads to refresh");
            }
        }
    }


    /**
     * Locate existing asset file data.
     * @param assetId The asset to locate
     * @param resolver The resolver to use to obtain data
     * @param authority The authority associated with the data
     * @return An IEngVAsset object for the asset, or null if none found
     */
    public final IEngVAsset findAssetFile(int assetId, ContentResolver resolver, String authority) {
        IEngVAsset ret = null;
        Cursor cursor = null;
        try {
            Uri fileUri = File.FileColumns.CONTENT_URI(authority);
            cursor = resolver.query(ContentUris.withAppendedId(fileUri, assetId),
                    File.PROJECTION,
                    null,
                    null,
                    null);
            // The asset id is appended to the file URI, so at most the first row is used. A null
            // or empty cursor leaves ret null and logs an error instead of throwing.
            if (null != cursor && cursor.moveToFirst()) {
                // Callers cast the returned object to IEngVSegmentedFile, VirtuosoAsset and
                // VirtuosoIdentifier as they need.
                ret = new VirtuosoSegmentedFile(cursor);
            } else {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not find asset for refreshing related ads, skipping. Asset id: " + assetId);
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Dispatches on the adupdate tag first and then on the input keys. With no keys it purges and
     * refreshes due adverts. With refreshallads it refreshes every active advert, even when
     * assetid is also present; with only assetid it refreshes that asset. Unknown keys only log an
     * error and still report Success. Any exception is logged and turned into Failure.
     */
    @Override
    public Result performWork() {
        Result result;
        try {
            Data data = getInputData();

            boolean processUpdate = getTags().contains("adupdate");
            if (processUpdate) {
                // -1 is the default when the key is absent or not an int, and the check below
                // rejects it.
                int assetId = data.getInt("assetid", -1);
                if (assetId < 0) {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Missing assetId for server side ad post-download processing");
                    return new Result.Failure();
                }
                processUpdatedAsset(assetId);
                result = new Result.Success();
            } else {
                // We first evaluate if we want to purge all expired ads and refresh.
                // This will be what happens if we pass no keys into the input data
                boolean purge = true;
                // The purge path is taken only when the input data is completely empty, which is
                // how scheduleNextRefresh enqueues the worker.
                Map<String, Object> keys = data.getKeyValueMap();
                if (keys.size() > 0) {
                    purge = false;
                    // we are refreshing all assets
                    if (keys.containsKey("refreshallads")) {
                        refreshAllAds();
                    } else if (keys.containsKey("assetid")) {
                        refreshSingleAsset(data.getInt("assetid", -1));
                    } else {
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Unrecognized input data in ad refresh");
                    }
                }
                if (purge) {
                    purgeAndRefreshAds();
                }
                result = new Result.Success();
            }
        } catch (Exception e) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, StringHelper.appendExceptionMessage(e, StringHelper.newBuilder("Error in worker for ad refresh: ")), e);
            result = new Result.Failure();
        }
        // Runs after success and after a caught exception alike, so an error in one run still
        // leaves the next refresh scheduled. The missing-id return above does not reach this call.
        scheduleNextRefresh(context);
        return result;
    }

    /**
     * Called when the worker runs without input data.
     * Removes old inactive ads and refreshes the ads whose refresh time has passed.
     */
    public final void purgeAndRefreshAds() {
        ContentResolver resolver = context.getContentResolver();
        String authority = CommonUtil.getApplicationKey(context);
        Cursor cursor = null;
        // Captured once and used as the upper bound on refreshTime in the query. The delete below
        // reads the clock separately.
        long now = System.currentTimeMillis();
        try {
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Removing old inactive ads");
            // delete inactive ads last modified more than two days ago
            resolver.delete(Advert.Columns.CONTENT_URI(authority),
                    "inactive=1 AND modifyTime<?",
                    new String[]{Long.toString(System.currentTimeMillis() - 172800000L)});

            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Running ad refresh");
            // Selects adverts whose refreshTime has passed and whose allowMulti is 0.
            // refreshAllAds, by contrast, takes every active advert regardless of time.
            cursor = resolver.query(Advert.Columns.CONTENT_URI(authority),
                    Advert.PROJECTION_NO_ASSET_META,
                    "refreshTime<? AND allowMulti=0",
                    new String[]{Long.toString(now)},
                    null);
            // A null cursor and an empty one both fall to the log branch, so refreshAds is only
            // handed a cursor with at least one row.
            if (cursor != null && cursor.getCount() > 0) {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Refresh required on " + cursor.getCount() + " ads");
                refreshAds(cursor, resolver, authority);
            } else {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "No ads to refresh at limit time " + now);
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Process of swapping in new ads during server side ad download
     * @param assetId The asset to add ads to.
     */
    public final synchronized void processUpdatedAsset(int assetId) {
        // Holding the worker's monitor serialises calls on this instance; calls on other worker
        // instances are not excluded.
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "+processUpdatedAsset");

        Context context = AdRefreshWorker.this.context;
        ContentResolver resolver = context.getContentResolver();
        String authority = CommonUtil.getApplicationKey(context);
        // A missing asset makes findAssetFile return null. The exception thrown below then reaches
        // performWork, which reports Failure.
        IEngVSegmentedFile file = (IEngVSegmentedFile)findAssetFile(assetId, resolver, authority);
        if (null == file){
            throw new IllegalArgumentException("Invalid asset for processing server side ads");
        }
        // States -1, 1, 2 and 15 leave everything as it is. The second group discards the pending
        // replacement ad segments through clearAdSegments. Every other state goes on to the swap
        // below.
        switch (file.getState()){
            case -1:
            case 1:
            case 2:
            case 15:
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "-processUpdatedAsset: skipping: asset not download complete");
                return;
            // cleanup old segments for any of the below
            case 4:
            case 5:
            case 6:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
                clearAdSegments(file);
                return;
            default:
                break;
        }

        // The ParserSource holds the asset's ad lists and is saved back at the end once an update
        // has been applied.
        ParserSource adData = (ParserSource)adManager.getServerDAIPackage(file);
        // A non-empty newAds list is the only trigger for the swap; when it is empty the method
        // just logs and returns.
        if (!adData.newAds.isEmpty()) {
            // update in progress, swap ad info in
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "+processUpdatedAsset: updating ads exist");
            // Current ad segments are fetched (containsAd=1) and replacement ones counted
            // (containsAd=2). Equal counts choose the one-by-one swap and unequal counts the
            // whole-manifest swap.
            List<ISegment> currentTest = file.querySegments(context, "containsAd=1", new String[0]);

            int newCount = file.countFragments(context, "containsAd=2", new String[0]);
            if (currentTest.size() == newCount) {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "+processUpdatedAsset: swapping individual ads");

                // Same number of ad segments, so swap them one by one.
                List<ISegment> newSegments = file.querySegments(context, "containsAd=2", new String[0]);
                int numSwap = newCount;
                int pendingCount = 0;
                int vfCount = 0;
                // Segments are paired by list index, so both queries must return them in matching
                // order for each new segment to land on the ad segment it replaces.
                for (int i = 0; i < numSwap; i++) {
                    SegmentData toSwap = (SegmentData) newSegments.get(i);
                    SegmentData current = (SegmentData) currentTest.get(i);

                    // Replacement segments in state 10 are counted as pending, and those of type 2
                    // also as video fragments. The totals are subtracted from the file counters
                    // after the loop.
                    if (toSwap.getState() == 10) {
                        pendingCount++;
                        if (toSwap.getType() == 2) {
                            vfCount++;
                        }
                    }
                    current.copyInto(context, toSwap);
                }
                // Example: getSegmentCount 40 with 3 replacement segments in state 10 gives a
                // pending count of 37. With getDownloadedCount 30 and 2 of those of type 2, the
                // completed video fragment count becomes 28.
                file.setPendingCount(file.getSegmentCount(context) - pendingCount);
                file.setVideoFragmentCompletedCount(file.getDownloadedCount() - vfCount);
                // The replacement rows are deleted only after their data has been copied into the
                // current ad segments.
                file.deleteSegments(context, "containsAd=2", new String[0]);
            } else {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "+processUpdatedAsset: swapping complete manifest");
                // Here the new counters come straight from the replacement segments that are not
                // raw, rather than by subtraction as in the swap above.
                int pendingCount = file.countFragments(context, "containsAd=2 AND isRaw=0", null);
                int vfCount = file.countFragments(context, "containsAd=2 AND fileType=2 AND isRaw=0", new String[0]);
                file.setPendingCount(pendingCount);
                file.setVideoFragmentCompletedCount(vfCount);
                // remove the old segments, then mark the new ad segments as regular segments
                file.deleteSegments(context, "containsAd!=2", new String[0]);
                ContentValues values = new ContentValues();
                values.put("containsAd", Integer.valueOf(0));
                // The file's segments are addressed through the by-parent URI with the file's uuid
                // appended. The update turns every remaining containsAd=2 row into containsAd=0.
                Uri childUri = Uri.parse(FileSegment.SegmentColumns.CONTENT_BY_PARENT_URI(authority) + file.getUuid());
                resolver.update(childUri, values, "containsAd=2", null);
                // Once the segment rows are in place, the AdInserter stores the new ad data
                // against the file.
                AdInserter helper = new AdInserter();
                helper.storeAds(adData, file, context);
            }

            // now fix up the state information so the new ads become the current ones
            adData.currentAds.addAll(adData.oldAds);
            // currentAds takes the previous oldAds before oldAds is cleared and refilled from
            // newAds; reversing these steps would lose the previous ads. Clearing newAds stops a
            // later call from swapping again.
            adData.oldAds.clear();
            adData.oldAds.addAll(adData.newAds);
            adData.newAds.clear();
            // dirty is reset here, while refreshAds sets it to true when a manifest refresh stores
            // new ad data.
            adData.dirty = false;
            adData.save();
        }
        if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "-processUpdatedAsset");
    }

    /**
     * Walks every row of an advert cursor, handling each asset at most once per worker instance
     * through processedAssetIds. The asset's retries value picks the path: 2 fetches a VAST advert
     * for the current row, 1 reloads the asset's HLS manifest to pick up server side ad changes,
     * and any other value is skipped with an error. An exception, such as the missing-url case,
     * stops the loop and propagates to performWork.
     */
    public final void refreshAds(Cursor cursor, ContentResolver resolver, String authority) {
        // Created lazily for the first asset with retries 2 and shared by later ones in the same
        // call.
        VastAdsLoader loader = null;

        boolean moreToProcess =  cursor.moveToFirst();
        while(moreToProcess) {
            int assetId = cursor.getInt(cursor.getColumnIndex("assetid"));
            // Rows for an asset already handled by this worker, including in an earlier refreshAds
            // call on the same instance, are skipped.
            if (processedAssetIds.contains(assetId)) {
                moreToProcess = cursor.moveToNext();
                continue;
            }
            //  find asset file associated with ads
            IEngVAsset file = findAssetFile(assetId, resolver, authority);
            if (file == null) {
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.INFO))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "Skipping ad refresh - missing asset");
                // try the listing again in six hours
                AdvertRecord record = new AdvertRecord();
                // The record is read from the current cursor row, so only this advert's
                // refreshTime moves. The asset is not added to processedAssetIds, so later rows
                // for the same asset are each delayed the same way.
                record.readFromCursor(cursor);
                record.refreshTime += 21600000L;
                record.save();
                moreToProcess = cursor.moveToNext();
                continue;
            }
            VirtuosoAsset temp = (VirtuosoAsset)file;
            if (temp.retries == 2) {
                if (null == loader) {
                    loader = new VastAdsLoader();
                }
                // Only the current row is fetched. Because the asset is then marked processed,
                // later rows for the same asset in this cursor are not fetched in this run.
                refreshServerAd(cursor, loader, file, resolver, authority);
                processedAssetIds.add(assetId);
                moreToProcess = cursor.moveToNext();
                continue;
            } else if (temp.retries != 1) {
                // The asset is not added to processedAssetIds here, so each further row for it
                // logs this error again.
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Skipping ad refresh - associated with asset which is not marked for ads");
                moreToProcess = cursor.moveToNext();
                continue;
            }
            ParserSource adData = (ParserSource)adManager.getServerDAIPackage(file);
            boolean validAdSources = true;
            if (!adData.newAds.isEmpty()) {
                // updated ads are still pending for this asset, so it is not refreshed now
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Not refreshing server ads as existing updated ads exist for asset " + temp.assetId);
                // queue an ad update for the asset instead
                enqueueAssetUpdate(((VirtuosoIdentifier) file).id);
                // The asset is still marked processed at the end of the loop, so in this run the
                // queued update takes the place of a refresh.
                validAdSources = false;
            }
            if (validAdSources) {
                URL url = null;
                try {
                    // An empty or malformed adData.url both leave url null, since the exception is
                    // swallowed, and both reach the same branch.
                    if (!TextUtils.isEmpty(adData.url)) {
                        url = new URL(adData.url);
                    }
                } catch (MalformedURLException e) {
                    // intentionally ignoring exception
                }
                if (null == url) {
                    // retries is set to 0 and saved through queues before throwing, so later runs
                    // send this asset to the not-marked-for-ads branch. The throw ends this
                    // refreshAds call and performWork reports Failure.
                    temp.retries = 0;
                    queues.updateAsset(file);
                    throw new IllegalArgumentException("Asset missing url, cannot be refreshed");
                }
                IEngVSegmentedFile refreshFile = (IEngVSegmentedFile)file;
                AdInserter inserter = new AdInserter();

                HLSAssetBuilder paramBuilder = new HLSAssetBuilder();
                paramBuilder.assetId = temp.assetId;
                paramBuilder.description = temp.metadata;
                paramBuilder.live = refreshFile.isValid();
                paramBuilder.bitrate = (int) refreshFile.getBytesDownloaded();
                paramBuilder.encrypted = false;
                HLSAssetBuilder.HLSAssetParams params = paramBuilder.build();

                PlaylistSelector.SelectionState state = new PlaylistSelector.SelectionState (params, refreshFile.getBaseUrl());
                // The worker's scheduler acts as the task's ManifestLoader. The dispatchLoad call
                // below starts loading the manifest url with type 2, and later playlists come back
                // through HlsRefreshTask.loadPlaylist.
                HlsRefreshTask task = new HlsRefreshTask(state, refreshFile, inserter, adData, scheduler);
                scheduler.dispatchLoad(task, url, 2, null, null);
                boolean success = false;
                try {
                    // Blocks this worker thread for up to 120 seconds. await returns true once the
                    // latch reaches zero, whether from the last populateManifest or from
                    // onParseError, and false on timeout. An interrupt leaves success false.
                    success = task.completion.await(120L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                        CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, StringHelper.newBuilder("Wait on ad refresh failed: ").append(e.getMessage()).toString());
                }
                if (success) {
                    Context context = AdRefreshWorker.this.context;
                    // state.stream is the ad data built up during the manifest load. It is
                    // compared with the stored adData below and its refreshTime is copied into it.
                    ParserSource newAdData = state.stream;
                    // Nothing is stored when neither the new nor the stored ad data has any
                    // oldAds; the asset is still marked processed.
                    if (newAdData.oldAds.size() > 0 || adData.oldAds.size() > 0) {
                        // now need to store into file
                        // If the ads changed and an old and a new ad segment differ in duration, the asset is recreated;
                        // otherwise the ad segments are replaced.
                        boolean removeSegments = true;
                        // removeSegments stays true unless ads changed, both lists have the same
                        // size and some pair differs in duration; unequal sizes keep it true.
                        // Example: 4 current and 4 new segments whose third durations are 6.0 and
                        // 5.0 set it false.
                        if (task.adsChanged) {
                            List<ISegment> current = refreshFile.querySegments(context, "containsAd=1", new String[0]);
                            List<SegmentData> newSegments = task.segments;
                            if (current.size() == newSegments.size()) {
                                // now check duration of all segments
                                for (int i = 0; i < current.size(); i++) {
                                    SegmentData test = (SegmentData) current.get(i);
                                    SegmentData testNew = newSegments.get(i);
                                    if (test.getDuration() != testNew.getDuration()) {
                                        removeSegments = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // Saved with dirty set to true and assetId bound to the file's row id.
                        newAdData.dirty = true;
                        newAdData.assetId = refreshFile.getId();
                        newAdData.save();

                        if (!removeSegments) {
                            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Recreating full asset on update as new ad segments do not match old ad segments");
                            // Each received variant is written as update segment descriptors, so
                            // the asset is rebuilt from the whole new manifest.
                            for (VariantInfo var : task.receivedCuePoints) {
                                refreshFile.addUpdateSegmentDescriptors(context, var);
                            }
                        } else {
                            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Replacing ad segments in update");
                            if (task.segments.size() > 0) {
                                for (SegmentData seg : task.segments) {
                                    // Each collected ad segment is marked paused before it is
                                    // saved against the refreshed file.
                                    seg.setPaused(true);
                                    refreshFile.saveSegment(seg, context);
                                }
                            }
                        }

                        // copy the new refresh time
                        adData.refreshTime = newAdData.refreshTime;
                        // Only refreshTime is copied into the stored adData; its ad lists are left
                        // as they were.
                        adData.save();

                        // Error count, availability and state2 are reset before the file row is
                        // written back through the provider.
                        refreshFile.setErrorCount(0L);
                        refreshFile.setAvailable(true);
                        refreshFile.setState2(0);
                        try {
                            int ret = context.getContentResolver().update(ContentUris.withAppendedId(File.FileColumns.CONTENT_URI(authority), refreshFile.getId()), refreshFile.toContentValues(), null, null);
                            // Anything other than exactly one updated row is only logged; the
                            // refresh is not treated as failed.
                            if (ret != 1) {
                                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.INFO))
                                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "Could not update file on ad refresh");
                            }
                        } catch (Exception e) {
                            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, StringHelper.appendExceptionMessage(e, StringHelper.newBuilder("Failed to update file on ad refresh, ")));
                        }
                        // queues.updateAsset runs even when the provider update above failed or
                        // threw.
                        queues.updateAsset(refreshFile);
                    }
                } else {
                    // push the next refresh back by six hours
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Could not complete server ad refresh, retry later");
                    // Reached on timeout or interrupt. The delay is added to the stored
                    // refreshTime, not to the current time.
                    adData.refreshTime += 21600000L;
                    adData.save();
                }
            }
            // Marking the asset after processing means the skip at the top of the loop applies to
            // this asset's later rows.
            processedAssetIds.add(assetId);
            moreToProcess = cursor.moveToNext();
        }
    }

    /**
     * Fetches the VAST advert for the cursor's current row on the calling thread: doInBackground
     * runs the fetch and its result goes straight to onPostExecute, with AdRefreshCallback
     * carrying the row's _ID for logging. An exception from the fetch is passed to the callback's
     * onParseError with error type 4. A malformed url, including a null one, ends the call with
     * nothing done.
     */
    public final void refreshServerAd(Cursor cursor, VastAdsLoader loader, IEngVAsset file, ContentResolver resolver, String authority) {

        try {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            String urlString = cursor.getString(cursor.getColumnIndex("url"));
            URL url = new URL(urlString);
            if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Refreshing ad for asset id: " + ((VirtuosoIdentifier) file).id + " on url " + urlString + " with ad id: " + id);
            AdRefreshCallback callback = new AdRefreshCallback(id);
            // The inner task is created on the given loader, so the tasks from one refreshAds call
            // share a single VastAdsLoader.
            VastAdsLoader.VastFetchTask task = loader.new VastFetchTask(CommonUtil.applicationContext, file, callback);
            try {
                task.onPostExecute(task.doInBackground(url));
            } catch (Exception e) {
                callback.onParseError(4, e.getMessage(), file);
            }
        } catch (MalformedURLException e) {
            // an invalid ad url leaves nothing to refresh
        }
    }

    /**
     * Discards a pending update. The replacement segments stored with containsAd=2 are deleted
     * after the file counters are reduced by those in state 10, and newAds are moved into
     * currentAds. It does nothing when newAds is empty. Unlike processUpdatedAsset, oldAds is
     * untouched and dirty is not reset.
     */
    public final void clearAdSegments(IEngVSegmentedFile file) {
        Context context = AdRefreshWorker.this.context;
        ParserSource adData = (ParserSource)adManager.getServerDAIPackage(file);
        if (!adData.newAds.isEmpty()) {
            List<ISegment> segments = file.querySegments(context, "containsAd=2", new String[0]);
            int numSwap = segments.size();
            int pendingCount = 0;
            int vfCount = 0;
            for (int i = 0; i < numSwap; i++) {
                SegmentData toSwap = (SegmentData) segments.get(i);

                // Example: 5 replacement segments, 2 of them in state 10 and 1 of those with type
                // 2, reduce the pending count by 2 and the completed video fragment count by 1.
                if (toSwap.getState() == 10) {
                    pendingCount++;
                    if (toSwap.getType() == 2) {
                        vfCount++;
                    }
                }
            }
            file.setPendingCount(file.getSegmentCount(context) - pendingCount);
            file.setVideoFragmentCompletedCount(file.getDownloadedCount() - vfCount);
            file.deleteSegments(context, "containsAd=2", new String[0]);

            // resets the intermediate data
            adData.currentAds.addAll(adData.newAds);
            adData.newAds.clear();
            adData.save();
        }
    }

    /**
     * Kicks off advert refresh on all active adverts.
     */
    public final void refreshAllAds() {
        Context context = AdRefreshWorker.this.context;
        ContentResolver resolver = context.getContentResolver();
        String authority = CommonUtil.getApplicationKey(context);
        new VastParser();
        Cursor cursor = null;
        try {
            // No refreshTime or allowMulti filter is applied, so every active advert row goes to
            // refreshAds, which still handles each asset only once.
            cursor = resolver.query(Advert.Columns.CONTENT_URI(authority),
                    Advert.PROJECTION_NO_ASSET_META,
                    "inactive=0",
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                refreshAds(cursor, resolver, authority);
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Refreshes the first active ad of a single asset.
     * @param assetId The asset id to do this on
     */
    public final void refreshSingleAsset(int assetId) {
        // -1 is what performWork passes when the assetid key holds no int value.
        if (assetId == -1) {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "refreshSingleAsset called with no asset id");
            return;
        }
        Context context = AdRefreshWorker.this.context;
        ContentResolver resolver = context.getContentResolver();
        String authority = CommonUtil.getApplicationKey(context);
        VastAdsLoader loader = new VastAdsLoader();
        Cursor cursor = null;
        // Looked up once and handed to refreshServerAd together with the first matching advert
        // row.
        IEngVAsset file = findAssetFile(assetId, resolver, authority);
        try {
            cursor = resolver.query(Advert.Columns.CONTENT_URI(authority),
                    Advert.PROJECTION_NO_ASSET_META,
                    "assetid=? AND inactive=0",
                    new String[]{Integer.toString(assetId)},
                    null);
            // Only the first active advert of the asset is fetched, and further rows are ignored.
            // Unlike refreshAds, the asset's retries value is not checked, so this always takes
            // the VAST fetch path.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                refreshServerAd(cursor, loader, file, resolver, authority);
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }


    /**
     * An extension to the PlaylistSelector.  We intercept some functionality to allow catching ad changes in the playlist
     */
    public static class HlsRefreshTask extends PlaylistSelector {

        /**
         * The stored asset being refreshed. Its ids and metadata seed a new file when the
         * selection state has none.
         */
        public final IEngVSegmentedFile segmentedFile;
        /**
         * Receives load requests and answers the language group and codec checks; refreshAds
         * passes the worker's scheduler here.
         */
        public final ManifestLoader observer;
        public final AdInserter adHelper;
        public final ParserSource adState;

        /**
         * Counted down once, when the playlist queue is exhausted or a parse error is reported,
         * and refreshAds waits on it. Further countDown calls have no effect.
         */
        public CountDownLatch completion = new CountDownLatch(1);

        public List<IServerDAICuePoint> cuePoints;
        /**
         * Ad segments collected from every populated variant. refreshAds compares them with the
         * stored ad segments and may save them.
         */
        public List<SegmentData> segments;
        /**
         * Every variant received, whether or not it produced ad segments. It is used when the
         * asset is rebuilt.
         */
        public List<VariantInfo> receivedCuePoints;
        public boolean adsChanged;


        public HlsRefreshTask(SelectionState state, IEngVSegmentedFile segmentedFile, AdInserter adInserter, ParserSource adState, ManifestLoader observer) {
            super(state);

            this.segmentedFile = segmentedFile;
            this.observer = observer;
            this.adHelper = adInserter;
            this.adState = adState;

            cuePoints = new ArrayList<>();
            segments = new ArrayList<>();
            receivedCuePoints = new ArrayList<>();

            adsChanged = false;
        }

        @Override
        public boolean matchesLanguage(String metaData, boolean isRendition) {
            return observer.matchesGroup(metaData, isRendition);
        }

        @Override
        public boolean matchesCodecs(String codecs) {
            return observer.isSupportedCodec(codecs);
        }

        @Override
        public void reportError(ISegmentedAssetFromParserObserver observer, IEngVSegmentedFile file, int errorType, boolean logDiagnostics, boolean fileExists) {
            // errors are ignored during the refresh
        }

        @Override
        public void loadPlaylist(SelectionState state, URL url, int type, String contents, Object tag){
            // Loads go back through the ManifestLoader with this task as the selector, so every
            // playlist of the refresh feeds the same task and its collected lists.
            observer.dispatchLoad(this, url, type, contents, tag);
        }

        @Override
        public void populateManifest(VariantInfo segment) {
            receivedCuePoints.add(segment);

            // state.file is null on the first variant. A new file is then built from the stored
            // asset's assetId, metadata, local path and HLS version and kept in state, so later
            // variants reuse it.
            IEngVSegmentedFile file = state.file;
            if (null == file) {
                String assetId = segmentedFile.getAssetId();
                String description = segmentedFile.getMetadata();
                boolean downloadEncrypted = state.params.hasVideo;
                String localPath = segmentedFile.getLocalPath();
                String version = segmentedFile.getHlsVersion();
                VirtuosoSegmentedFile newFile = new VirtuosoSegmentedFile(6);
                // The check runs after the new object is created but before any field is set, so
                // an empty asset id throws out of populateManifest and leaves state.file null.
                if (TextUtils.isEmpty(assetId)) {
                    throw new IllegalArgumentException("aAssetId must be provided");
                }
                newFile.assetId = assetId;
                newFile.metadata = description;
                newFile.encrypted = downloadEncrypted;
                newFile.playlistType = localPath;
                newFile.hlsVersion = version;
                newFile.state2 = new VirtuosoSegmentedFile.SegmentedFileState();
                if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG))
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, StringHelper.appendTwoStrings(StringHelper.newBuilder("created new HLS asset with download encryption [").append(newFile.encrypted).append("] type [")
                            .append(newFile.playlistType).append("] version ["), newFile.hlsVersion, "]"));
                state.file = newFile;
                file = newFile;
            }

            // Segments are created from the variant with the selection's width and base URL. They
            // are then passed with cuePoints to AdInserter.apply, whose AdListCollector puts the
            // resulting ad segments into segs.
            List<ISegment> newSegs = file.createSegments(segment, state.params.width, state.baseUrl);

            List<SegmentData> segs = new ArrayList<>();
            adHelper.apply(cuePoints, newSegs, new AdListCollector(segs));

            if (segs.size() > 0){
                this.segments.addAll(segs);
            }
            // The latch is released only when advanceQueue returns false. While it returns true,
            // further playlists keep the task open.
            if (!advanceQueue()) {
                completion.countDown();
            }
        }

        @Override
        public void onParseError(int errorType, String errorMessage){
            // Releasing the latch here lets refreshAds continue with whatever was collected.
            // Because await still returns true, the result is handled like a completed load.
            completion.countDown();
        }
    }

}
