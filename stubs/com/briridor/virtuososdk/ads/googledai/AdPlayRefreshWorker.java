// Stand-in for the Virtuoso SDK's Google DAI ad-play refresh scheduler (not in the tree): after an
// advert is played, the ads of its file are refreshed by the SDK's AdRefreshWorker after a delay.
package com.briridor.virtuososdk.ads.googledai;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class AdPlayRefreshWorker {
    private static final String TAG_PREFIX = "adplayrefresh_";
    /** Named, not linked: the stubs compile without the SDK sources. */
    private static final String REFRESH_WORKER = "com.briridor.virtuososdk.ads.AdRefreshWorker";

    private AdPlayRefreshWorker() {
    }

    /** Whether a refresh queued for this advert has not finished yet. */
    public static boolean hasPendingRefresh(int advertId) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosByTag(TAG_PREFIX + advertId).get();
            for (WorkInfo info : infos) {
                if (info != null && !info.getState().isFinished()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** Queues a refresh of the file's ads ("assetid" = the file row id) after the delay. */
    public static void scheduleRefresh(int advertId, int fileId, long delayMillis) {
        Class<? extends ListenableWorker> worker;
        try {
            worker = Class.forName(REFRESH_WORKER).asSubclass(ListenableWorker.class);
        } catch (ClassNotFoundException e) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("assetid", fileId);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(new Data(data))
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .addTag("adrefresh")
                .addTag(TAG_PREFIX + advertId)
                .build();
        WorkManager.getInstance().enqueue(request);
    }
}
