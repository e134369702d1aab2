/*
 * Keeps stored downloads and the engine's asset queue in step. enqueueDownload builds a queued
 * record and a completion handler for a pre-cached asset and adds it to the engine. The delete,
 * invalidate, metadata and expiry methods look entries up by id in virtuoso.V.assetQueue and
 * change them there, while stored downloads are read through OfflineRepository. The shared state
 * is assetsBeingAdded, which blocks a second add of an id until the completion handler removes it;
 * pendingRemovalIds, filled on delete and emptied by AssetDeletionObserver; and
 * recoveryInProgress, which the completion handlers set and clear.
 */
package offline;

import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.offline2.DownloadItem;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.provider.ShortProvider;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.offline.model.QueuedAsset;
import com.briridor.virtuososdk.client.EngineObserver;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IAssetManager;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.ISegmentedAsset;
import com.briridor.virtuososdk.client.Virtuoso;
import com.briridor.virtuososdk.client.builders.MPDAssetBuilder;

import app.cq5.CQ5Store;
import com.ralrevex.orionandroid.model.cq5.CQ5;

import core.DownloadErrorListener;
import app.offline3.ExpirationParams;

import app.imagecache.CacheCallback;
import text.StringFormatter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.crashlytics2.CrashReporter;

import app.details.viewmodel.ContentSection;

import provider2.Provider2;

import org.json.JSONObject;

import app.tracking7.TrackingService;

import offline3.QualitySelector;

import state.AssetStates;

import time.ClockService;

import app.tracking.TrackingReporter;

import app.query.util.StringUtils;

public class OfflineAssetManager implements OfflineManager {
    /**
     * Each cancelOrFinishDownload call overwrites this, so it reflects only the latest call's
     * byUser value.
     */
    public boolean cancelledByUser;
    /**
     * Each of these dependencies is resolved by class through lh0.b_2.B and read with getValue()
     * at the point of use.
     */
    public final ff0.c_2<CQ5Store> countryConfig = lh0.b_2.B(CQ5Store.class, null, null, 6);
    public final ff0.c_2<Provider2> metadataSerializer =
            lh0.b_2.B(Provider2.class, null, null, 6);
    public final ff0.c_2<StringFormatter> imageUrlBuilder = lh0.b_2.B(StringFormatter.class, null, null, 6);
    public final ff0.c_2<CacheCallback> imageCache = lh0.b_2.B(CacheCallback.class, null, null, 6);
    public final ff0.c_2<ClockService> serverTime = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<TrackingService> providerRepository = lh0.b_2.B(TrackingService.class, null, null, 6);
    /**
     * Ids whose engine deletion has been requested; as a ConcurrentSkipListSet it keeps each id
     * once.
     */
    public final Collection<String> pendingRemovalIds = new ConcurrentSkipListSet<>();
    /**
     * Passed by reference into every completion handler, so listeners registered here are the ones
     * those handlers notify. CopyOnWriteArrayList lets the handlers iterate while listeners are
     * added or removed.
     */
    public final Collection<DownloadErrorListener> downloadErrorListeners = new CopyOnWriteArrayList<>();
    public boolean recoveryInProgress = false;
    public final LocalBroadcastManager localBroadcastManager;
    public final Virtuoso virtuoso;
    public final QualitySelector downloadSettings;
    public final Executor executor;
    public final Set<String> assetsBeingAdded;
    public final TrackingReporter lgiTracker;
    public final OfflineRepository offlineRepository;

    public OfflineAssetManager(LocalBroadcastManager localBroadcastManager, Virtuoso virtuoso, QualitySelector downloadSettings,
            Executor executor, OfflineRepository offlineRepository, TrackingReporter lgiTracker) {
        this.localBroadcastManager = localBroadcastManager;
        this.virtuoso = virtuoso;
        this.downloadSettings = downloadSettings;
        this.executor = executor;
        // Ids being added to the engine; enqueueDownload ignores an id already here, and
        // DownloadCompletionHandler.V removes it.
        this.assetsBeingAdded = new ConcurrentSkipListSet<>();
        // Registers the observer whose D callback removes the given assetId from
        // pendingRemovalIds.
        virtuoso.V(new AssetDeletionObserver());
        this.lgiTracker = lgiTracker;
        this.offlineRepository = offlineRepository;
    }

    /**
     * Returns the I3() URL of the first engine entry for the id. The result is null when there is
     * no entry, when the first entry is not an ISegmentedAsset, or when I3() returns null. It is
     * also null when I3() throws MalformedURLException, which goes to CrashReporter.
     */
    public String getAssetUrl(String assetId) {
        List<IIdentifier> list = virtuoso.V.assetQueue.H(assetId);
        String assetUrl = null;
        if (list != null && !list.isEmpty()) {
            IIdentifier identifier = list.get(0);
            if (identifier instanceof ISegmentedAsset) {
                try {
                    URL url = ((ISegmentedAsset) identifier).I3();
                    if (url != null) {
                        assetUrl = url.toString();
                    }
                } catch (MalformedURLException e) {
                    CrashReporter.recordException(e);
                }
            }
        }
        return assetUrl;
    }

    /**
     * Prefers the portrait image, built through the image URL formatter with 7. Falls back to the plain
     * image URL when the portrait one is empty.
     */
    public final String getImageUrl(DownloadItem download) {
        String imageUrlPortrait = download.getImageUrlPortrait();
        return StringUtils.isEmpty(imageUrlPortrait)
                ? download.getImageUrl()
                : imageUrlBuilder.getValue().buildTitle(7, imageUrlPortrait);
    }

    /**
     * Tries a direct get first and falls back to the first entry of the H list. The id goes into
     * pendingRemovalIds before C is called with the engine's own id. If neither lookup finds
     * anything, it returns early and the image cache entry is kept.
     */
    public void deleteAsset(String assetId, DownloadItem download) {
        IAssetManager assetManager = virtuoso.V.assetQueue;
        IIdentifier identifier = assetManager.get(assetId);
        if (identifier == null) {
            List<IIdentifier> list = assetManager.H(assetId);
            if (list == null || list.isEmpty()) {
                return;
            }
            pendingRemovalIds.add(assetId);
            assetManager.C(list.get(0).getId());
        } else {
            pendingRemovalIds.add(assetId);
            assetManager.C(identifier.getId());
        }
        if (download != null) {
            String imageUrl = getImageUrl(download);
            imageCache.getValue().remove(imageUrl);
        }
    }

    /** The form the sync tasks call: removes the download under its own id. */
    public void deleteAsset(DownloadItem download) {
        deleteAsset(download.getId(), download);
    }

    /**
     * Does nothing when the engine has no entry for the download's id. Otherwise it marks the
     * download not available, saves its metadata into the first entry, and then passes every
     * IAsset entry to B.
     */
    public void invalidateAsset(DownloadItem download) {
        IAssetManager assetManager = virtuoso.V.assetQueue;
        List<IIdentifier> list = assetManager.H(download.getId());
        if (list != null && !list.isEmpty()) {
            download.setNotAvailable();
            updateAssetMetadata(download);
            for (IIdentifier identifier : list) {
                if (identifier instanceof IAsset) {
                    assetManager.B((IAsset) identifier);
                }
            }
        }
    }

    public DownloadItem getAsset(String assetId) {
        return offlineRepository.findAssetById(assetId);
    }

    /** The name most callers use for getAsset. */
    public DownloadItem getAssetById(String assetId) {
        return getAsset(assetId);
    }

    /**
     * Clears assetsBeingAdded first, then cancels each stored download with reason edit mode; null
     * entries are skipped.
     */
    public void cancelAllDownloads(boolean byUser) {
        assetsBeingAdded.clear();
        List<DownloadItem> list = getAllAssets();
        for (DownloadItem download : list) {
            if (download != null) {
                cancelOrFinishDownload(download.getId(), byUser, "edit mode");
            }
        }
    }

    /**
     * Returns how many stored downloads were not in an available state and were passed to
     * invalidateAsset; for example, three stored with one unavailable returns 1, even if the
     * engine has no entry for it.
     */
    public int invalidateUnavailableAssets() {
        List<DownloadItem> list = getAllAssets();
        int count = 0;
        if (list.isEmpty()) {
            return 0;
        }
        for (DownloadItem download : list) {
            if (download != null && !AssetStates.isAvailable(download.getState())) {
                invalidateAsset(download);
                count++;
            }
        }
        return count;
    }

    /**
     * Adds one pre-cached asset to the engine, at most once per id while an add is pending. A
     * malformed URL returns before anything is recorded. An ORION_DASH asset is built with
     * MPDAssetBuilder, using the handler as its parser observer. Any other type gets V(null, 0,
     * false) right away, which broadcasts a license error.
     */
    public void enqueueDownload(PreCachedAsset asset) {
        int videoBitrate = downloadSettings.getSelectedQuality();
        int audioBitrate = downloadSettings.getSelectedAudioQuality();
        String url = asset.getUrl();
        String hgoMetadata = asset.getHgoMetadata();
        try {
            JSONObject object = new JSONObject(hgoMetadata);
            String providerId = object.optString("PROVIDER_ID");
            // Fill in a missing provider title from the provider id.
            if (StringUtils.isEmpty(object.optString("PROVIDER_TITLE")) && !StringUtils.isEmpty(providerId)) {
                object.put("PROVIDER_TITLE",
                        providerRepository.getValue().fetchShortProvider(providerId).execute().getTitle());
                hgoMetadata = object.toString();
            }
        } catch (Exception ignored) {}
        String id = asset.getId();
        VideoAssetType assetType = asset.getAssetType();
        ContentSection type = asset.getType();
        IAssetManager assetManager = virtuoso.V.assetQueue;
        URL manifestUrl;
        try {
            manifestUrl = new URL(url);
        } catch (MalformedURLException e) {
            return;
        }
        if (!assetsBeingAdded.contains(id)) {
            assetsBeingAdded.add(id);
            QueuedAsset queuedAsset = new QueuedAsset(id, hgoMetadata, url, asset.getProtectionKey(),
                    type == null ? -1 : type.ordinal());
            String metadata = metadataSerializer.getValue().get().serialize(queuedAsset);
            ClockService time = serverTime.getValue();
            CQ5 config = countryConfig.getValue().get();
            DownloadCompletionHandler handler;
            // The DPS handler is used only when the config exists and reports the dependency; a
            // null config gets the default handler.
            if (config != null && config.hasDpsDependency()) {
                handler = new DpsDownloadCompletionHandler(downloadErrorListeners, asset, queuedAsset, this,
                        lgiTracker, virtuoso, time, localBroadcastManager);
            } else {
                handler = new DefaultDownloadCompletionHandler(downloadErrorListeners, asset, this, lgiTracker,
                        virtuoso, time, localBroadcastManager);
            }
            if (VideoAssetType.ORION_DASH.equals(assetType)) {
                MPDAssetBuilder builder = new MPDAssetBuilder();
                builder.assetId = id;
                builder.url = manifestUrl;
                builder.encrypted = true;
                builder.description = metadata;
                builder.bitrate = videoBitrate;
                builder.parserObserver = handler;
                assetManager.addAsset(builder.build());
            } else {
                assetsBeingAdded.remove(id);
                handler.V(null, 0, false);
            }
            // Reached for both asset types, so the image is added to the cache even after the null
            // callback.
            String imageUrl = getImageUrl(queuedAsset);
            imageCache.getValue().add(imageUrl);
        }
    }

    public List<DownloadItem> getAllAssets() {
        return offlineRepository.getAllAssets();
    }

    /**
     * Reports an in-progress download as cancelled, or reports any other download as done with the
     * given reason, and then deletes it. When no stored download matches, the report is skipped
     * and deleteAsset gets null, so the image cache is left alone.
     */
    public void cancelOrFinishDownload(String assetId, boolean byUser, String reason) {
        cancelledByUser = byUser;
        DownloadItem download = offlineRepository.findAssetById(assetId);
        if (download != null) {
            if (AssetStates.isInProgress(download.getState())) {
                lgiTracker.reportProgramView(download, byUser ? "user" : "system", "Cancel download.");
            } else {
                lgiTracker.reportLiveStart(download, reason, "Done");
            }
        }
        deleteAsset(assetId, download);
    }

    /**
     * An empty id, no engine entry, or a first entry that is not an IAsset leaves everything
     * unchanged; otherwise the serialized download replaces that entry's metadata and W saves it.
     */
    public void updateAssetMetadata(DownloadItem download) {
        if (!TextUtils.isEmpty(download.getId())) {
            IAssetManager assetManager = virtuoso.V.assetQueue;
            List<IIdentifier> list = assetManager.H(download.getId());
            if (list != null && !list.isEmpty()) {
                IIdentifier identifier = list.get(0);
                if (identifier instanceof IAsset) {
                    IAsset asset = (IAsset) identifier;
                    asset.setMetadata(metadataSerializer.getValue().get().serialize(download));
                    assetManager.W(asset);
                }
            }
        }
    }

    /**
     * Applies configureAsset's expiry rules to every IAsset entry for the id and reads server time
     * once per entry; for example, licenseDurationMillis 7200000 sets the current time plus 7200.
     */
    public void updateExpiration(String assetId, ExpirationParams expirationParams) {
        List<IIdentifier> list = virtuoso.V.assetQueue.H(assetId);
        if (list != null && !list.isEmpty()) {
            ClockService time = serverTime.getValue();
            IAssetManager assetManager = virtuoso.V.assetQueue;
            for (IIdentifier identifier : list) {
                if (identifier instanceof IAsset) {
                    IAsset asset = (IAsset) identifier;
                    asset.setLastPlayTime(expirationParams.expireAfterPlaySeconds);
                    asset.setLastUpdateTime(expirationParams.expireAfterDownloadSeconds);
                    long availabilityMillis = expirationParams.licenseDurationMillis;
                    long now = time.getCurrentTime();
                    if (availabilityMillis > 0L && availabilityMillis != Long.MAX_VALUE) {
                        asset.setMaxSize(availabilityMillis / 1000L + now);
                    }
                    assetManager.W(asset);
                }
            }
        }
    }

    /**
     * Inner class, so it reaches the owning manager's pendingRemovalIds.
     */
    public class AssetDeletionObserver extends EngineObserver {

        @Override
        public void D(String uuid, String assetId) {
            OfflineAssetManager.this.pendingRemovalIds.remove(assetId);
        }
    }
}
