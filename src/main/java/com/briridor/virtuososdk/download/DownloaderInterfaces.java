package com.briridor.virtuososdk.download;

import android.os.Bundle;

import com.briridor.virtuososdk.client.ISegmentedAsset;

import app.download.CleanupListener;
import app.download.DownloadItem;

/**
 * The downloader's roles: the downloader itself, the provider of its items and quotas, and its
 * throughput readings.
 */
public final class DownloaderInterfaces {

    private DownloaderInterfaces() {}

    /**
     * The downloader (DownloaderImpl): told of queue, setting, power, network and storage changes,
     * and asked for its status and throughput. It is the item the DownloadCallbacks name.
     */
    public interface IDownloader extends DownloadItem {
        VirtuosoEngineStatus status();
        int state();
        void broadcastStatus();
        void NewItem();
        void SettingChange(int flags);
        void Pause();
        void Resume();
        void ItemRemoved(boolean internal);
        void FlushBegin();
        void FlushEnd();
        String authority();
        IThroughput overallThroughput();
        IThroughput currentThroughput();
        IThroughput windowedThroughput();
        void RetryOnStorageChange();
        void verifyState();
        void deletionComplete(int activeAssetId);
        void registerExternalSegmentDownload(ISegmentedAsset asset, int size);
        void setTestSettings(Bundle settings);
        void clearTestSettings();
        void BatterySettingChanged();
        void InitializationComplete();
        void cleanup(CleanupListener completeCallback);
        boolean powerStatusOK();
        void setClientConfiguration(Bundle result, int type, int datatype);
    }

    /**
     * Supplies the downloader's next item and its limits (the service that owns the downloader).
     */
    public interface DownloadProvider {
        Bundle getItemBundle(IDownloader downloader);
        double getAllowedCellQuota(IDownloader downloader);
        double getAllowedStorageQuota(IDownloader downloader);
        int getMaxSegmentErrors();
        Bundle getProgressUpdateConfiguration(IDownloader downloader);
        void requestPermissions(IDownloader downloader);
        void SetExpired();
    }

    /**
     * A download rate in megabits per second.
     */
    public interface IThroughput {
        double mbs();
    }
}
