/*
 * Brings stored offline downloads in line with the server, then runs EntitlementSyncTask on what
 * remains. Non-replay items are looked up in batches through the mediaitems endpoint, and replays
 * through one multi-listing POST. Each match gets fresh metadata, and, unless its state is 7, an
 * entitlement record in retentionPeriods or an id in updatedIds. Items the server did not return
 * are deleted unless their state is 7. A full sync, one without assetId, first runs a
 * CountSyncTask whose positive count shows a wiped-assets dialog.
 */
package app.offline4;

import static org.koin.java.KoinJavaComponent.inject;

import android.content.ContentValues;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;
import com.ralrevex.orionandroid.model.listing.MultiListingRequest;
import com.ralrevex.orionandroid.xcore.gson.response.MediaItemsResponse;

import app.branding.FeatureAccess;
import app.dvr.data.MediaItemsSyncHandler;
import app.executor.RequestExecutor;
import app.content2.ListingContent;
import app.http3.SessionRequestExecutor;
import app.imagecache.CacheCallback;
import app.listings.url.ListingsUrlApi;
import app.offline2.DownloadItem;
import app.offline3.OfflineDownloadsManager;
import app.query.util.StringUtils;
import entitlements.OfflineEntitlement;
import kotlin.Lazy;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import provider2.Provider2;
import request.cache.PostRequest;
import by.eltafen.android.xcore.source.DataSourceRequest;
import text.StringFormatter;
import ui.dialog.DialogController;
import oesp.OespUrls;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadStateSyncTask extends LockedSyncTask {
    /**
     * The activity that hosts the wiped-assets dialog; WipeAssetsListener checks it is alive
     * before using it.
     */
    public final FragmentActivity cacheConfig;
    public final OfflineDownloadsManager replayChecker;
    /**
     * Null or empty means every stored asset is synced; otherwise only the asset with this id.
     */
    public final String assetId;
    public final Lazy<FeatureAccess> userProvider = inject(FeatureAccess.class);

    /**
     * Set at the start of doSync; refreshItem and the delete steps rely on it being an
     * OfflineAssetManager.
     */
    public OfflineManager storage;

    public boolean useLegacyIds;

    /**
     * Keyed by the server's real_id, which may be a legacy id. It is cleared when the media-item
     * phase fails, so EntitlementSyncTask then gets no records.
     */
    public final Map<String, OfflineEntitlement> retentionPeriods = new HashMap<>();
    /**
     * Ids of replays the listings call returned; it is cleared when the replay phase fails.
     */
    public final Collection<String> updatedIds = new HashSet<>();
    public final Lazy<DialogController> listingsProvider = inject(DialogController.class);
    public final Lazy<Provider2> gsonProvider = inject(Provider2.class);
    public final Lazy<StringFormatter> resourceProvider = inject(StringFormatter.class);
    public final Lazy<ListingsUrlApi> imageResolverProvider = inject(ListingsUrlApi.class);
    public final Lazy<CacheCallback> downloadStateStore = inject(CacheCallback.class);

    public DownloadStateSyncTask(FragmentActivity cacheConfig) {
        this(cacheConfig, inject(OfflineDownloadsManager.class).getValue(), null);
    }

    public DownloadStateSyncTask(FragmentActivity cacheConfig, OfflineDownloadsManager replayChecker, String assetId) {
        this.replayChecker = replayChecker;
        this.cacheConfig = cacheConfig;
        this.assetId = assetId;
    }

    /**
     * Replays are always keyed by id. Other items use the legacy id when useLegacyIds is on and
     * one exists; for example id "A" with legacy id "L1" is stored under "L1".
     */
    public final void sortIntoBuckets(Map<String, DownloadItem> standards, Map<String, DownloadItem> replays, DownloadItem asset, String id) {
        if (asset.isReplay()) {
            replays.put(id, asset);
        } else {
            String legId = asset.getLegacyItemId();
            if (useLegacyIds && StringUtils.hasLength(legId)) {
                standards.put(legId, asset);
            } else {
                standards.put(id, asset);
            }
        }
    }

    public final void applyMediaItems(String batch, Map<String, DownloadItem> targets) throws Exception {
        // The batch string joins ids with "|" and is sent as the byId query parameter.
        DataSourceRequest req = new DataSourceRequest(OespUrls.baseBuilder()
                .appendPath("mediaitems")
                .appendQueryParameter("byId", batch)
                .build().toString(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");

        MediaItemsResponse response = (MediaItemsResponse) RequestExecutor.execute(MediaItemsSyncHandler.class, SessionRequestExecutor.class, req, null);
        // A missing response throws, which ends the whole media-item phase in doSync before any
        // deletion.
        if (response == null)
            throw new IllegalStateException("No media items response for batch");

        ContentValues[] items = response.getMediaItems();
        if (items != null && items.length > 0) {
            for (ContentValues vals : items) {
                if (vals == null)
                    continue;

                String lookup = vals.getAsString("real_id");
                if (StringUtils.hasLength(lookup)) {
                    // The server's real_id must equal the key used by sortIntoBuckets, whether
                    // that is the id or the legacy id.
                    DownloadItem match = targets.get(lookup);

                    if (match != null) {
                        refreshItem(vals, match);

                        if (match.getState() != 7) {
                            Long llVal = vals.getAsLong("downloadPeriod");
                            Long ffVal = vals.getAsLong("expiryAfterPlay");

                            // Missing downloadPeriod or expiryAfterPlay values are stored as 0.
                            OfflineEntitlement rec = new OfflineEntitlement(false,
                                    llVal == null ? 0L : llVal,
                                    ffVal == null ? 0L : ffVal,
                                    0L);

                            retentionPeriods.put(lookup, rec);
                        }
                    }
                }
            }
        }
    }

    // Requests the media items ten ids at a time
    public final void fetchMediaItemsInBatches(Map<String, DownloadItem> activeDownloads) throws Exception {
        // Example: 23 ids give batches of 10, 10 and 3. The remainder is sent after the loop, and
        // an empty map sends nothing.
        Set<String> ids = activeDownloads.keySet();
        StringBuilder batchString = new StringBuilder();
        int counter = 0;

        for (String identifier : ids) {
            if (batchString.length() > 0)
                batchString.append("|");
            batchString.append(identifier);

            counter++;
            if (counter >= 10) {
                applyMediaItems(batchString.toString(), activeDownloads);
                batchString = new StringBuilder();
                counter = 0;
            }
        }

        if (batchString.length() > 0) {
            applyMediaItems(batchString.toString(), activeDownloads);
        }
    }

    public final void fetchListings(Map<String, DownloadItem> activeDownloads) throws Exception {
        String providerName = "";
        // The URL is built for as many listings as there are replays, with an empty provider name.
        String payloadString = imageResolverProvider.getValue().buildListingsWithContextUrl(activeDownloads.size(), providerName);

        List<String> keysList = new ArrayList<>(activeDownloads.keySet());
        List<String> mismatchKeys = Collections.emptyList();
        // The body lists every replay id and an empty mismatch list.
        MultiListingRequest reqBody = new MultiListingRequest(keysList, mismatchKeys);

        Provider2 gen = gsonProvider.getValue();
        String json = gen.get().toJson(reqBody, MultiListingRequest.class);

        PostRequest networkCall = new PostRequest(payloadString, json);
        ListingArrayResponse responseBox = (ListingArrayResponse) RequestExecutor.execute(ListingContent.class, SessionRequestExecutor.class, networkCall, null);

        ContentValues[] rawItems = responseBox.getListings();
        if (rawItems != null) {
            for (ContentValues item : rawItems) {
                if (item == null)
                    continue;
                String sourceKey = item.getAsString("id_as_string");
                // Listings are matched on id_as_string, which must equal the id the replay was
                // keyed by.
                DownloadItem match = activeDownloads.get(sourceKey);
                if (match != null) {
                    refreshItem(item, match);
                    if (match.getState() != 7) {
                        updatedIds.add(sourceKey);
                    }
                }
            }
        }
    }

    public final void refreshItem(ContentValues props, DownloadItem target) {
        // The image URL is resolved before and after the update. When it changes, the old URL is
        // removed from CacheCallback and the new one added.
        String oldBanner = resolveImageUrl(target);
        target.updateMetaData(props);
        ((OfflineAssetManager) storage).updateAssetMetadata(target);
        String newBanner = resolveImageUrl(target);

        if (!StringUtils.equalsNullSafe(oldBanner, newBanner)) {
            downloadStateStore.getValue().remove(oldBanner);
            downloadStateStore.getValue().add(newBanner);
        }
    }

    public final String resolveImageUrl(DownloadItem itm) {
        // A portrait URL, when present, is passed through StringFormatter.buildTitle; otherwise
        // the plain image URL is used.
        String candidate = itm.getImageUrlPortrait();
        if (!StringUtils.isEmptyValue(candidate)) {
            StringFormatter builder = resourceProvider.getValue();
            candidate = builder.buildTitle(7, candidate);
        } else {
            candidate = itm.getImageUrl();
        }
        return candidate;
    }

    @Override
    public void doSync() {
        storage = replayChecker.getOfflineSettings();

        String specificId = assetId;
        if (StringUtils.isEmptyValue(specificId)) {
            // Runs on this thread inside the same SYNC_LOCK. The lock is reentrant, so the nested
            // runLocked does not block.
            new CountSyncTask(new WipeAssetsListener(this)).runLocked();
        }

        OfflineAssetManager provider = (OfflineAssetManager) storage;
        List<DownloadItem> initialQueue = provider.getAllAssets();

        List<DownloadItem> workQueue = initialQueue;
        // With no stored assets the method returns early, and EntitlementSyncTask is not run.
        if (workQueue.isEmpty())
            return;

        useLegacyIds = userProvider.getValue().isEnabledWithCountry();

        Map<String, DownloadItem> toUpdate = new HashMap<>();
        Map<String, DownloadItem> toUpdateReplay = new HashMap<>();

        // Both collections are reused across runs of the same task, so the previous run's results
        // are cleared.
        retentionPeriods.clear();
        updatedIds.clear();

        if (StringUtils.isEmptyValue(specificId)) {
            for (DownloadItem itm : workQueue) {
                String idRef = itm.getId();
                if (StringUtils.hasLength(idRef)) {
                    sortIntoBuckets(toUpdate, toUpdateReplay, itm, idRef);
                }
            }
        } else {
            for (DownloadItem candidate : workQueue) {
                // A specific asset is keyed by the requested id, or by its legacy id when
                // sortIntoBuckets chooses that.
                if (specificId.equals(candidate.getId())) {
                    sortIntoBuckets(toUpdate, toUpdateReplay, candidate, specificId);
                }
            }
        }

        try {
            if (!toUpdate.isEmpty()) {
                fetchMediaItemsInBatches(toUpdate);
                // Deletion runs only after every batch succeeded. Both id and legacy id are
                // checked because the record is keyed by whichever one the batch used.
                for (DownloadItem item : toUpdate.values()) {
                    String legacyRef = item.getLegacyItemId();
                    if (item.getState() != 7 && !retentionPeriods.containsKey(item.getId())
                            && !retentionPeriods.containsKey(legacyRef)) {
                        ((OfflineAssetManager) storage).deleteAsset(item);
                    }
                }
            }
        } catch (Exception e) {
            retentionPeriods.clear();
        }

        try {
            if (!toUpdateReplay.isEmpty()) {
                fetchListings(toUpdateReplay);
                for (DownloadItem item : toUpdateReplay.values()) {
                    // Replays in state 7 are kept even when the listings call did not return them.
                    if (item.getState() != 7 && !updatedIds.contains(item.getId())) {
                        ((OfflineAssetManager) storage).deleteAsset(item);
                    }
                }
            }
        } catch (Exception e) {
            updatedIds.clear();
        }

        // Assets are read again so deletions above are left out before entitlements are synced.
        List<DownloadItem> finalQuery = ((OfflineAssetManager) storage).getAllAssets();
        Provider2 formatter = gsonProvider.getValue();
        EntitlementSyncTask finalizer = new EntitlementSyncTask(finalQuery, retentionPeriods, updatedIds, replayChecker, formatter, userProvider.getValue());

        finalizer.runLocked();
    }
}
