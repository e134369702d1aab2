/*
 * Keeps the assets waiting for a license in an in-memory LicenseCache and runs acquire and reset
 * tasks on one background thread. acquireLicense queues the asset, broadcasts that acquisition
 * started and submits the task. On success the superclass stores the license row, the asset goes
 * to the offline manager and leaves the cache. Entries with a given fail reason can be dropped
 * through RemoveHelper or reset by a queued task.
 */
package com.ralrevex.orionandroid.offline.license;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.offline.util.OfflineAnalyticHelper;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.viewmodel.offline.IBaseAssetItem;
import com.ralrevex.orionandroid.xcore.impl.offline.OfflineLicenseState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class OfflineLicenseStorage extends OfflineOnLicenseAcquiredSuccessListener implements IOfflineLicenseStorage {

    private final Context          context         = ContextHolder.get();
    final         LocalBroadcastManager            broadcastManager = LocalBroadcastManager.getInstance(context);
    /**
     * With a single thread, acquire and reset tasks run one at a time in the order they were
     * submitted.
     */
    private final Executor         executor         = Executors.newSingleThreadExecutor();

    OrionPlayer     player;

    final RemoveHelper removeHelper = new RemoveHelper(this);
    final LicenseCache licenseCache = new LicenseCache();

    // Creates the player on first use.
    static OrionPlayer getPlayer(OfflineLicenseStorage storage) {
        if (storage.player == null) {
            storage.player = OrionPlayerFactory.getOrionPlayer();
        }
        return storage.player;
    }

    @Override
    public void acquireLicense(PreCachedAsset asset) {
        // The asset is cached before the broadcast, so isCashedLicense is already true for it; the
        // extra carries the cache's first item, which is a different asset when others are still
        // queued ahead.
        licenseCache.assets.add(asset);
        licenseCache.assetsById.put(asset.getId(), asset);

        Intent notificationIntent = new Intent("com.ralrevex.orionandroid.ACTION_ON_LICENCE_ACQUIRE_STARTED");
        notificationIntent.putExtra("OV_NEW_ASSET", getFirstCachedItem());

        broadcastManager.sendBroadcast(notificationIntent);

        executor.execute(new AcquireLicenseTask(this, asset));
    }

    @Override
    public void removeOfflineLicenseState(String id) {
        ContentProvider.core().table(OfflineLicenseState.TABLE).where("asset_id = ?").whereArgs(id).delete();
    }

    @Override
    public void removeAllOfflineLicenseStates() {
        ContentProvider.core().table(OfflineLicenseState.TABLE).delete();
    }

    @Override
    public void onLicenseAcquired(PreCachedAsset asset) {
        // Order matters: the license row is stored first, then the asset is handed to the offline
        // manager, and only then does isCashedLicense turn false for it.
        super.onLicenseAcquired(asset);
        IOfflineManager.Impl.get().addVideo(asset);
        licenseCache.remove(asset.getId());
    }

    @Override
    public String getAppServiceKey() {
        return "app:service:offline_license_manager";
    }

    @Override
    public boolean isCashedLicense(String id) {
        // A null id always yields false.
        return id != null && licenseCache.assetsById.containsKey(id);
    }

    @Override
    public IBaseAssetItem getFirstCachedItem() {
        return licenseCache.getFirst();
    }

    @Override
    public void removeByFailReason(@PreCachedAsset.FailReason int reason) {
        // Matches are collected and removed from licenseCache only after the loop, so the cache is
        // not changed while it is being iterated.
        Collection<PreCachedAsset> assets = new ArrayList<>();
        for (PreCachedAsset asset : licenseCache) {
            if (asset.getFailReason() == reason) {
                // Only reason 1 is reported to the tracker as a failed download; other reasons are
                // dropped without tracking.
                if (reason == 1) {
                    ILgiTracker.Impl.get().trackDownloadFailed(asset, OfflineAnalyticHelper.getDownloadErrorDetails(1));
                }

                String id = asset.getId();
                assets.add(asset);
                // RemoveHelper is called for each match inside the loop, before the cache entry
                // itself is removed.
                removeHelper.remove(id);
            }
        }

        for (PreCachedAsset asset : assets) {
            licenseCache.remove(asset.getId());
        }
    }

    @Override
    public void resetByFailReason(Context context, @PreCachedAsset.FailReason int reason) {
        // The context argument is not used; this delegates to the executor-based overload.
        resetByFailReason(reason);
    }

    @Override
    public void removeFailedByPin() {
        removeByFailReason(PreCachedAsset.FailReason.PIN_REQUIRED);
    }

    /** Any registration answer but 2 (handled by a reset) drops the licences that waited for the registration. */
    @Override
    public void removeFailedByRegistration(int code) {
        removeByFailReason(PreCachedAsset.FailReason.DEVICE_REGISTRATION);
    }

    @Override
    public void resetByFailReason(@PreCachedAsset.FailReason int reason) {
        // Queued on the same executor, so the reset runs after every acquire task submitted before
        // it.
        executor.execute(new ResetLicenseTask(this, reason));
    }
}
