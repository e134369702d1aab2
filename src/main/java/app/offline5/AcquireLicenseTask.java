/*
 * Runnable that acquires the license for one queued asset; enqueueAsset posts it to the storage's
 * executor. Assets that use the playout service, have no url, or whose url equals the configured
 * playout service url are first refreshed through fetchPlayoutAsset. Any other asset goes straight
 * to cacheLicense with its stored fields.
 */
package app.offline5;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import playback4.PlaybackErrorDetails;
import kotlin.jvm.internal.Intrinsics;
import app.license.error.PlayerError;
import time.ClockService;

public final class AcquireLicenseTask implements Runnable {
    public final OfflineLicenseStorage owner;
    public final PreCachedAsset preCachedAsset;

    public final void run() {
        OfflineLicenseStorage storage = owner;
        PreCachedAsset asset = preCachedAsset;
        Intrinsics.checkNotNullParameter(storage, "this$0");
        Intrinsics.checkNotNullParameter(asset, "$preCachedAsset");
        if (asset.isPlayoutServiceUsed() || asset.getUrl() == null || Intrinsics.areEqual(asset.getUrl(), storage.countryConfig.getPlayoutServiceUrl())) {
            Intrinsics.stringPlus("acquireLicenseInternal playout service used for: ", asset.getTitle());
            try {
                storage.cacheLicense(storage.fetchPlayoutAsset(asset), storage.getAnalytics());
                return;
            } catch (Exception e1) {
                // Any Exception from the refresh or from caching is reported as BAD_CONNECTION
                // with the clock service's last sync time. Throwables that are not Exceptions
                // escape run.
                storage.getAnalytics().reportError(PlayerError.BAD_CONNECTION, new PlaybackErrorDetails(((ClockService) storage.playoutServiceLazy.getValue()).getLastSyncTime(), null, null, null, 14));
                return;
            }
        }

        Intrinsics.stringPlus("acquireLicenseInternal: ", asset.getTitle());
        // cacheLicense reports its own failures to the analytics handler passed here.
        storage.cacheLicense(asset, storage.getAnalytics());
    }

    public AcquireLicenseTask(OfflineLicenseStorage owner, PreCachedAsset asset) {
        this.owner = owner;
        this.preCachedAsset = asset;
    }
}
