/*
 * Contract for managing offline downloads. It covers listeners and observers for changes, applying
 * a configuration, and network, quota and storage checks that report through a ResultListener. It
 * also covers queries for assets, sections, status, policy and per-provider quota, plus calls to
 * refresh, reset, resume, sync, cancel and clear.
 */
package app.offline3;

import android.app.Activity;

import com.ralrevex.orionandroid.xcore.gson.settings.IOfflineConfiguration;
import com.ralrevex.orionandroid.offline.model.IAssetModel;
import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;

import java.util.Observer;

import callbacks2.ResultListener;
import offline.OfflineManager;

public interface OfflineDownloadsManager {
    void addListener(DownloadsListener downloadsListener);

    void addObserver(Observer observer);

    void applyConfiguration(ResultListener<Boolean> resultListener, IOfflineConfiguration offlineViewingConfiguration);

    /**
     * Answers for one asset under one provider, both passed as identifiers.
     */
    boolean canDownload(String assetId, String providerId);

    void cancelAll();

    void checkNetwork(ResultListener<Boolean> resultListener);

    void checkQuota(ResultListener<Boolean> resultListener);

    void checkStorage(ResultListener<Boolean> resultListener);

    void clearDownloads();

    AssetStateLoader openDialog(Activity activity, String assetId);

    AssetRepository<IAssetModel> getAssets();

    AssetRepository<IDownloadsSectionModel> getDownloadsSections();

    RequestHandler getDownloadStatus();

    DownloadPolicy getNetworkChecker();

    OfflineManager getOfflineSettings();

    String getProviderId();

    long getQuota(String providerId);

    OfflineState getState();

    boolean isOfflineEnabled();

    void refresh();

    void removeObserver(Observer observer);

    void reset();

    void resume();

    void sync();

    /**
     * Callback with no arguments; onUpdate carries no detail about what changed.
     */
    interface DownloadsListener {
        void onUpdate();
    }
}
