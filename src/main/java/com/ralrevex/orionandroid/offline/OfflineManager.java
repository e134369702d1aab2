package com.ralrevex.orionandroid.offline;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.offline.briridor.BriridorHelper;
import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;
import com.ralrevex.orionandroid.offline.model.IAssetModel;
import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;
import com.ralrevex.orionandroid.xcore.gson.settings.IOfflineConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import app.notifications.support.DownloadSettingsUtils;
import app.offline2.DownloadItem;
import app.offline3.AbstractSessionManager;
import app.offline3.AssetRepository;
import app.offline3.OfflineDownloadsManager;
import app.offline3.ProgressListener;
import app.task.Subscriber;
import callbacks2.ResultListener;
import offline.OfflineAssetManager;
import offline3.OfflinePrefs;

/**
 * The offline manager under the interface the older screens use. It hands each call on to the
 * download manager the app wires (OfflineDownloadsManager), which drives the download engine.
 */
public class OfflineManager implements IOfflineManager, IOfflineEngineController, IOfflineAssetProvider,
        IOfflineRestrictionManager {

    private static final String KEY_USER_NOTIFIED_ABOUT_WIPED_LICENSE = "KEY_USER_NOTIFIED_ABOUT_WIPED_LICENSE";

    private final ff0.c_2<OfflineDownloadsManager> downloadsManager = lh0.b_2.B(OfflineDownloadsManager.class, null, null, 6);
    private final Collection<IOnUserChangeListener> userChangeListeners = new CopyOnWriteArrayList<>();
    private final Collection<IDownloadErrorListener> downloadErrorListeners = new CopyOnWriteArrayList<>();
    private boolean relaysRegistered;

    public OfflineManager(Context context) {
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    private OfflineDownloadsManager manager() {
        return downloadsManager.getValue();
    }

    private OfflineAssetManager assetManager() {
        return (OfflineAssetManager) manager().getOfflineSettings();
    }

    private static <T> ResultListener<T> toListener(final ISuccess<T> success) {
        return new ResultListener<T>() {
            @Override
            public void onResult(T result) {
                if (success != null) {
                    success.success(result);
                }
            }
        };
    }

    /** The user change and download error listeners hear the wired manager through one relay each. */
    private synchronized void registerRelays() {
        if (relaysRegistered) {
            return;
        }
        relaysRegistered = true;
        manager().addListener(new OfflineDownloadsManager.DownloadsListener() {
            @Override
            public void onUpdate() {
                for (IOnUserChangeListener listener : userChangeListeners) {
                    listener.onUserChanged();
                }
            }
        });
        assetManager().downloadErrorListeners.add(new DownloadErrorRelay());
    }

    @Override
    public void onAppConfigurationLoaded(ISuccess<Boolean> configSuccessCallback, IOfflineConfiguration offlineConfiguration) {
        manager().applyConfiguration(toListener(configSuccessCallback), offlineConfiguration);
    }

    /** A guess from the wired manager: after an update the assets of a stream type no longer played (HSS) go. */
    @Override
    public void onAppUpdated() {
        manager().cancelAll();
    }

    @Override
    public void onResume() {
        manager().refresh();
    }

    @Override
    public void onPause() {
        manager().reset();
    }

    @Override
    public boolean isSameUser(String currentUserId, String previousUserId) {
        return TextUtils.equals(currentUserId, previousUserId);
    }

    @Override
    public void onUserChanged(ISuccess<Boolean> isUserAllowedToPlayback) {
        registerRelays();
        manager().checkStorage(toListener(isUserAllowedToPlayback));
    }

    @Override
    public void registerOnUserChangedListener(IOnUserChangeListener listener) {
        registerRelays();
        userChangeListeners.add(listener);
    }

    @Override
    public void unRegisterOnUserChangedListener(IOnUserChangeListener listener) {
        userChangeListeners.remove(listener);
    }

    @Override
    public boolean hasSavedEntitledUser() {
        return manager().isOfflineEnabled();
    }

    @Override
    public IOfflineController<IAssetModel> createOfflineController() {
        return new OfflineController<>(manager().getAssets());
    }

    @Override
    public IOfflineController<IDownloadsSectionModel> createDownloadsSectionController() {
        return new OfflineController<>(manager().getDownloadsSections());
    }

    @Override
    public IOfflineEngineController getEngineController() {
        return this;
    }

    @Override
    public IOfflineAssetProvider getAssetProvider() {
        return this;
    }

    @Override
    public void subscribeEngineUpdate(Observer observer) {
        manager().addObserver(observer);
    }

    @Override
    public void unsubscribeEngineUpdate(Observer observer) {
        manager().removeObserver(observer);
    }

    /** A guess from the wired manager: the listeners hear of the change of user. */
    @Override
    public void onAnonymousUserLogin() {
        registerRelays();
        manager().clearDownloads();
    }

    @Override
    public void checkIfOfflineEngineStateOk(ISuccess<Boolean> check) {
        manager().checkQuota(toListener(check));
    }

    /** Pauses the downloads and their notifications. */
    @Override
    public void onLogOut() {
        manager().sync();
    }

    @Override
    public long getLastErrorTime(String errorType) {
        return manager().getQuota(errorType);
    }

    @Override
    public IOfflineRestrictionManager getOfflineRestrictionManager() {
        return this;
    }

    /** Assets the user is no longer entitled to are made unavailable. */
    @Override
    public void validateUserSubscription() {
        manager().resume();
    }

    @Override
    public int getPreferredQualityLevel() {
        return ((AbstractSessionManager) manager()).storage.getSelectedQuality();
    }

    @Override
    public void addEngineListener(final IEngineListener listener) {
        manager().getDownloadStatus().addListener(new ProgressListener() {
            @Override
            public void onTick() {
                listener.onConnectedToEngine();
            }

            @Override
            public void onProgress(int progress) {
                listener.onEngineStatusChanged(progress);
            }
        });
    }

    @Override
    public void getEngineStatus(ISuccess<Integer> callback) {
        manager().getDownloadStatus().doStatisticUpdate(toListener(callback));
    }

    @Override
    public void subscribeDownloadErrorListener(IDownloadErrorListener listener) {
        registerRelays();
        downloadErrorListeners.add(listener);
    }

    @Override
    public void unSubscribeDownloadListener(IDownloadErrorListener listener) {
        downloadErrorListeners.remove(listener);
    }

    @Override
    public List<IQueuedAsset> getAssets() {
        final List<IQueuedAsset> assets = new ArrayList<>();
        for (DownloadItem item : assetManager().getAllAssets()) {
            if (item instanceof IQueuedAsset) {
                assets.add((IQueuedAsset) item);
            }
        }
        return assets;
    }

    /** An expiration time of 0 or less means the asset does not expire. */
    @Override
    public List<IQueuedAsset> getNotExpiredAssets() {
        final long now = System.currentTimeMillis();
        final List<IQueuedAsset> assets = new ArrayList<>();
        for (IQueuedAsset asset : getAssets()) {
            final long expirationTime = ((DownloadItem) asset).getExpirationTime();
            if (expirationTime <= 0 || expirationTime > now) {
                assets.add(asset);
            }
        }
        return assets;
    }

    @Override
    public IQueuedAsset getAssetByAssetId(String assetId) {
        final DownloadItem item = assetManager().getAssetById(assetId);
        return item instanceof IQueuedAsset ? (IQueuedAsset) item : null;
    }

    @Override
    public void markAssetAsNotAvailable(IQueuedAsset asset) {
        assetManager().invalidateAsset((DownloadItem) asset);
    }

    @Override
    public int markAllAssetsNotAvailable() {
        final List<IQueuedAsset> assets = getNotExpiredAssets();
        for (IQueuedAsset asset : assets) {
            markAssetAsNotAvailable(asset);
        }
        return assets.size();
    }

    @Override
    public void removeAsset(String id, boolean byUser) {
        assetManager().cancelOrFinishDownload(id, byUser, byUser ? "user" : "system");
    }

    @Override
    public boolean isDiskStateOk() {
        return manager().getNetworkChecker().isStorageAvailable();
    }

    @Override
    public int getDiskNotAvailableReason() {
        final long maxStorage = getMaxAvailableStorageInMegaBytes();
        long usedMegaBytes = 0;
        for (DownloadItem item : assetManager().getAllAssets()) {
            usedMegaBytes += item.getUsedSpaceMB();
        }
        return maxStorage != -1L && usedMegaBytes >= maxStorage ? 1 : 0;
    }

    /** Without a configuration the engine's defaults hold: 512 MB headroom, no storage limit. */
    @Override
    public long getHeadroomInMegaBytes() {
        final OfflineViewingConfiguration configuration = DownloadSettingsUtils.loadOfflineViewingConfiguration();
        return configuration != null ? configuration.getMinimalHeadroom() : 512L;
    }

    @Override
    public long getMaxAvailableStorageInMegaBytes() {
        final OfflineViewingConfiguration configuration = DownloadSettingsUtils.loadOfflineViewingConfiguration();
        return configuration != null ? configuration.getMaximumStorage() : -1L;
    }

    @Override
    public void setCellularQuota(int quota) {
        manager().getNetworkChecker().setMobileQuota(quota);
    }

    @Override
    public boolean isUserNotifiedAboutWipedLicense() {
        return OfflinePrefs.getBoolean(KEY_USER_NOTIFIED_ABOUT_WIPED_LICENSE, false);
    }

    @Override
    public void onUserNotifiedAboutWipedLicense() {
        OfflinePrefs.putBoolean(KEY_USER_NOTIFIED_ABOUT_WIPED_LICENSE, true);
    }

    /** One of the wired manager's asset models, told of the engine's changes while resumed. */
    static final class OfflineController<Model> extends BaseExecutable<Model> implements IOfflineController<Model>,
            Subscriber<Model> {

        private final AssetRepository<Model> repository;
        private boolean observing;

        OfflineController(AssetRepository<Model> repository) {
            this.repository = repository;
        }

        @Override
        public Model execute() throws Exception {
            return repository.execute();
        }

        @Override
        public void onResume() {
            repository.subscribe(this);
            if (!observing) {
                observing = true;
                repository.addQueueUpdateObserver();
            }
        }

        @Override
        public void onPause() {
            repository.unsubscribe(this);
        }

        @Override
        public void onResult(Model model) {
            sendResultToSubscribers(model);
        }

        @Override
        public void onError(Throwable throwable) {
            sendErrorToSubscribers(throwable);
        }
    }

    /**
     * The engine names a refused download by a permission reason only, not by the limit reached,
     * so each refusal reaches the listeners as the general download error (a guess).
     */
    final class DownloadErrorRelay implements core.DownloadErrorListener {

        private void onError() {
            for (IDownloadErrorListener listener : downloadErrorListeners) {
                listener.onDefaultErrorReached();
            }
        }

        @Override public void onPermissionReason100() { onError(); }
        @Override public void onPermissionReason101() { onError(); }
        @Override public void onPermissionReason102() { onError(); }
        @Override public void onPermissionReason103() { onError(); }
        @Override public void onPermissionReason104() { onError(); }
        @Override public void onPermissionReason105() { onError(); }
        @Override public void onPermissionReason106() { onError(); }
        @Override public void onPermissionReason107() { onError(); }
        @Override public void onOtherPermissionError() { onError(); }
        @Override public void onDownloadsPerDeviceLimit() { onError(); }
        @Override public void onDownloadNotAllowed() { onError(); }
    }

    /** A removal asked for from a download notification: the user's. */
    @Override
    public void removeAsset(String assetId) {
        removeAsset(assetId, true);
    }

    /** The asset an engine event names (its asset parcel, or the stored asset of its event). */
    @Override
    public IQueuedAsset getAssetFromIntent(Intent intent) {
        return BriridorHelper.convertFromIntent(intent, ContextHolder.get());
    }

    /** Stores the asset's changed metadata (its error code, say) with the engine. */
    @Override
    public void updateAsset(IQueuedAsset asset) {
        assetManager().updateAssetMetadata((DownloadItem) asset);
    }
}
