package com.ralrevex.orionandroid.offline.runnables;

import com.briridor.virtuososdk.client.IIdentifier;

import org.koin.java.KoinJavaComponent;

import app.offline3.OfflineDownloadsManager;
import app.tracking.TrackingReporter;
import downloadtasks.DownloadStateTask;
import time.ClockService;

/**
 * Tracks an expired download: the download service's DownloadStateTask over the wired download
 * manager's assets, tracking reporter and clock, as its asset observer runs it.
 */
public final class TrackExpiresAssetRunnable implements Runnable {

    private final IIdentifier identifier;

    public TrackExpiresAssetRunnable(IIdentifier identifier) {
        this.identifier = identifier;
    }

    @Override
    public void run() {
        OfflineDownloadsManager downloadsManager = KoinJavaComponent.get(OfflineDownloadsManager.class);
        new DownloadStateTask(downloadsManager.getOfflineSettings(), identifier,
                KoinJavaComponent.get(TrackingReporter.class), KoinJavaComponent.get(ClockService.class)).run();
    }
}
