/*
 * Delivers ad impressions over HTTP and stores the ones that cannot be delivered yet.
 * ImpressionTask runs on the sender's executor. When the sender counts itself connected, the task
 * calls sendImpression, deletes the stored impression on a true result and saves it otherwise.
 * When offline, it saves the impression and calls queueImpressionsWorker, which enqueues a
 * WorkManager job tagged ad_impression_worker that waits for a network. sendImpression fills a
 * missing url from the tracking beacon or advert row, may schedule an ad play refresh, and then
 * issues a GET whose outcome decides whether to retry. The connected flag is set at construction
 * and is refreshed only after an IOException.
 */
package ads;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.dynatrace.android.callback.OkCallback;
import com.briridor.virtuososdk.ads.AdImpressionWorker;
import com.briridor.virtuososdk.ads.googledai.AdPlayRefreshWorker;
import com.briridor.virtuososdk.database.impl.provider.AdTrackingBeacon;
import com.briridor.virtuososdk.database.impl.provider.Advert;
import com.briridor.virtuososdk.database.impl.provider.File;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import app.util.text.StringHelper;
import concurrent.pool.CnCThreadPoolExecutor;
import concurrent.pool.NamedThreadFactory;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.common.util.concurrent.ListenableFuture;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImpressionSender {
    /**
     * Wraps one impression and its sender so that delivery and the follow-up store or delete run
     * together on the executor.
     */
    public static class ImpressionTask implements Runnable {
        public ImpressionSender sender;
        public final AdImpression2 impression;

        public ImpressionTask(ImpressionSender sender, AdImpression2 impression) {
            this.sender = sender;
            this.impression = impression;
        }

        @Override
        public void run() {
            if (sender.connected) {
                // True means delivered or not worth retrying, so the stored row is removed. False
                // keeps it stored for a later attempt. For a fresh impression (dbId -1), delete
                // does nothing and save inserts it.
                boolean result = sender.sendImpression(impression);
                if (result) {
                    impression.delete();
                } else {
                    impression.save();
                }
            } else {
                // The save has to come first: queueImpressionsWorker loads the stored impressions
                // and returns early when none exist, so an unsaved impression would not get a
                // worker.
                impression.save();
                sender.queueImpressionsWorker();
            }
            // Drops the sender reference once the task has finished, so the completed task no
            // longer holds the sender.
            sender=null;
        }
    }


    public ConnectivityManager connectivityManager;
    public boolean connected;
    public final OkHttpClient httpClient;
    public ExecutorService executor;

    public ImpressionSender(Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which sets connected
        // to false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        this.connected = info != null && info.isAvailable();
        httpClient = new OkHttpClient();
        // The pool is built with sizes 1 and 1 and a thread priority one below normal.
        final ThreadPoolExecutor executor = new CnCThreadPoolExecutor(
                1,
                1,
                new NamedThreadFactory("adsender", Thread.NORM_PRIORITY - 1));
        // A rejected task only reaches the logger, so its impression is neither sent nor saved.
        executor.setRejectedExecutionHandler(new RejectedImpressionLogger());
        this.executor=executor;
    }

    /**
     * Queues up a worker to send the stored impressions once the network is connected,
     * unless an unfinished worker is already queued.
     */
    public void queueImpressionsWorker() {
        try {
            // The stored impressions are loaded only to check for emptiness; with nothing stored,
            // no worker is queued.
            List<AdImpression2> impressions = AdImpression2.loadAll();
            if (impressions.isEmpty()) {
                return;
            }

            ListenableFuture<List<WorkInfo>> future = WorkManager.getInstance().getWorkInfosByTag("ad_impression_worker");
            // future.get blocks the calling thread until WorkManager answers; an interrupt or
            // execution failure lands in the catch below.
            List<WorkInfo> info = future.get();
            // A null or empty list, or a list holding only null entries or entries whose getState().isFinished() is
            // true, falls through and a new request is built.
            if (info != null && info.size() > 0) {
                boolean contains = false;
                for (WorkInfo existing : info) {
                    // Any tagged job whose state is not finished, such as one that is enqueued,
                    // running or blocked, suppresses a new request.
                    if (existing != null && !existing.getState().isFinished()) {
                        contains = true;
                        break;
                    }
                }
                if (contains) {
                    return;
                }
            }
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            // The worker waits until there is a connected network and the battery is not low.
            constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            constraintsBuilder.setRequiresBatteryNotLow(true);
            Constraints constraints = constraintsBuilder.build();
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AdImpressionWorker.class);
            requestBuilder.setConstraints(constraints);
            requestBuilder.addTag("ad_impression_worker");
            WorkRequest request = requestBuilder.build();

            if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Creating new impressions worker: " + request.getId().toString());
            }
            WorkManager.getInstance().enqueue(request);
        } catch (Exception e) {
            // Every failure is logged and swallowed; the impressions stay stored, so a later call
            // can queue the worker again.
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Caught exception while queueing impressions worker", e);
        }
    }

    /**
     * Attempts to send an impression. Returns true when the impression should not be retried.
     */
    public final boolean sendImpression(AdImpression2 impression) {
        boolean valid = false;
        // Only a null url triggers the lookup. An empty string skips it and is then handled as
        // missing details below.
        if (impression.url == null && TextUtils.isEmpty(impression.url)) {
            // uri stays null for type 4 and for unknown types, so no lookup happens and the url
            // stays null.
            Uri uri = null;
            String[] columns;

            // 1 and 2 are tracking beacons, 3 an advert error, 4 a server impression
            switch (impression.type) {
                case 1:
                case 2: {
                    uri = ContentUris.withAppendedId(AdTrackingBeacon.Columns.CONTENT_URI(impression.accountId), impression.impressionId);
                    // Column order matters: index 1 is read as the url and index 2 as the ad id.
                    // For type 3 the advert's error column is therefore used as the url.
                    columns = new String[]{"_id", "url", "adid"};
                    break;
                }
                case 4: {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Server impression missing url");
                    columns = null;
                    break;
                }
                case 3: {
                    uri = ContentUris.withAppendedId(Advert.Columns.CONTENT_URI(impression.accountId), impression.impressionId);
                    columns = new String[]{"_id", "error", "adid"};
                    break;
                }
                default: {
                    columns = null;
                    break;
                }
            }

            if (uri != null) {
                Cursor c = null;
                try {
                    c = impression.resolver.query(uri, columns, null, null, null);
                    if ((c != null) && (c.moveToFirst())) {
                        // col++ reads index 1 for the url and then advances to index 2 for the ad
                        // id.
                        int col = 1;
                        impression.url = c.getString(col++);

                        // For tracking on an ad, schedule a refresh of the ad play unless one is pending.
                        final String adId = c.getString(col);
                        if ((impression.type == 1 || impression.type == 2) && adId != null) {
                            Uri adUri = Advert.Columns.CONTENT_URI(impression.accountId);
                            String adSelect = "adid=?";
                            String[] args = {adId};
                            Cursor ca = null;
                            Cursor cf = null;
                            try {
                                ca = impression.resolver.query(adUri, new String[]{"_id",
                                                "assetid"
                                        },
                                        adSelect, args, null);
                                // The advert's _id (column 0) and assetid (column 1) are read;
                                // assetid is used as the file row id.
                                if ((ca != null) && (ca.moveToFirst())) {
                                    final int adDbId = ca.getInt(0);
                                    final int fileDbId = ca.getInt(1);

                                    if (!AdPlayRefreshWorker.hasPendingRefresh(adDbId)) {
                                        final Uri fileUri = ContentUris.withAppendedId(File.FileColumns.CONTENT_URI(impression.accountId), fileDbId);
                                        String[] fileProjection =
                                                new String[]{
                                                        "durationSeconds"
                                                };

                                        cf = impression.resolver.query(fileUri, fileProjection, null, null, null);

                                        if (cf != null && cf.moveToFirst()) {
                                            // The file's duration is multiplied by 1.5 and
                                            // truncated, then multiplied by 1000 before being
                                            // passed. For example, 30 s gives 45,000, and 31 s
                                            // gives 46.5, truncated to 46 and then 46,000.
                                            long millis = (long) (1.5 * cf.getLong(0));
                                            AdPlayRefreshWorker.scheduleRefresh(adDbId, fileDbId, millis * 1000);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // a failure here does not stop the impression from being sent
                            } finally {
                                // Both cursors are closed in the finally block whether or not a
                                // query threw.
                                if (ca != null) {
                                    ca.close();
                                }
                                if (cf != null) {
                                    cf.close();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup leaves the url null, which the check below turns into a
                    // true, no-retry result.
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Caught exception loading url", e);
                } finally {
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                }
            }
        }

        valid = !TextUtils.isEmpty(impression.url);

        if (valid) {
            String url = impression.url;
            Request r = new Request.Builder().url(url).build();
            // Reset to false so that only a successful response sets it back to true.
            valid = false;
            try {
                Response response = OkCallback.execute(httpClient.newCall(r));
                if (response.isSuccessful()) {
                    valid = true;
                    if (response.body() != null)
                        response.close();
                } else {
                    int code = response.code();
                    if (response.body() != null)
                        response.close();
                    // A 4xx status returns true, so the task deletes the impression. Other failing
                    // codes leave valid false and the impression is kept for retry; for example,
                    // 404 is dropped and 503 is retried.
                    if ((code >= 400) && (code < 500)) {
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.INFO)) {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.INFO, "Ad impression failed with code: " + code + " - not retrying");
                        }
                        return true;
                    } else {
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Ad impression failed with code : " + code + " , " + url);
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException leaves valid false so the impression is kept. Connectivity is
                // rechecked so that, if the network is gone, later tasks take the offline path and
                // queue the worker.
                try {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    connected = (info != null && info.isAvailable());
                    if (connected) {
                        if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                            CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Ad impression failed with IO Exception " + e.getMessage());
                        }
                    }
                } catch (Exception e2) {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "Error checking connectivity");
                }
            } catch (IllegalStateException e) {
                // Also leaves valid false, so the impression is kept for retry.
                if (CnCLogger.Log.shouldLog(CommonUtil.CnCLogLevel.DEBUG)) {
                    CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "Ad impression failed with illegal state " + e.getMessage());
                }
            }
        } else {
            CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, StringHelper.newBuilder("Failed to deliver ad impression, missing details, type: ").append(impression.type).append(", id: ").append(impression.impressionId).toString());
            // With no url to call, true is returned so the task deletes the stored row instead of
            // retrying it forever.
            return true;
        }

        return valid;
    }
}
