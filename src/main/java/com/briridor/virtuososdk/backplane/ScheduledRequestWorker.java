package com.briridor.virtuososdk.backplane;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.backplane2.BackplaneRequest;
import app.backplane2.DownloadsRemovedRequest;
import app.backplane2.PermissionOnDownloadCompleteRequest;

import okhttp3.Response;

/**
 * Sends the outstanding download-end or download-removed records to the backplane once a network
 * is available; the request deletes the rows it sent when the backplane accepts them. A request
 * that was not sent or failed is retried by WorkManager.
 */
public class ScheduledRequestWorker extends Worker {
    public static final String KEY_REQUEST = "scheduled_request";
    public static final int DOWNLOAD_END = 1;
    public static final int DOWNLOAD_REMOVED = 2;

    public ScheduledRequestWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        int type = getInputData().getInt(KEY_REQUEST, 0);
        BackplaneRequest request;
        if (type == DOWNLOAD_END) {
            request = new PermissionOnDownloadCompleteRequest();
        } else if (type == DOWNLOAD_REMOVED) {
            request = new DownloadsRemovedRequest();
        } else {
            return Result.failure();
        }
        Response response = request.sendRequest(getApplicationContext(), new Bundle());
        return (response != null && response.isSuccessful()) ? Result.success() : Result.retry();
    }

    public static void scheduleDownloadEnd(Context context) {
        schedule(context, DOWNLOAD_END, "virtuoso_download_end");
    }

    public static void scheduleDownloadRemoved(Context context) {
        schedule(context, DOWNLOAD_REMOVED, "virtuoso_download_removed");
    }

    /** The name app code schedules the download-end request by. */
    public static void L(Context context) {
        scheduleDownloadEnd(context);
    }

    /** The name app code schedules the download-removed request by. */
    public static void a(Context context) {
        scheduleDownloadRemoved(context);
    }

    private static void schedule(Context context, int type, String name) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ScheduledRequestWorker.class)
                .setConstraints(constraints)
                .setInputData(new Data.Builder().putInt(KEY_REQUEST, type).build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request);
    }
}
