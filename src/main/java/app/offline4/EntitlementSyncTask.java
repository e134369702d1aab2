/*
 * Checks whether downloaded items are still entitled for offline use, deletes those that are not
 * and refreshes expiration on entitled items still queued, then starts the offline sync. doSync
 * sorts the items into a regular request, holding ids found in the license map, and a replay
 * request, holding ids listed in the replay id list, and requestEntitlements posts each to its own
 * endpoint. Each response row is matched back to its item by id. doSync and requestEntitlements
 * must key non-replay items the same way, by legacy id or plain id, or response rows will not find
 * their items.
 */
package app.offline4;

import android.content.ContentValues;
import android.text.TextUtils;

import app.offline2.DownloadItem;
import app.offline3.ExpirationParams;
import app.offline3.ExpirationParamsMapper;
import app.offline3.OfflineDownloadChecker;
import app.offline3.OfflineDownloadsManager;
import app.entitlement.VodEntitlementLoader;
import app.entitlements.query.IsEntitledQuery;
import app.title.TitleAlsoAvailableOnTask;
import app.branding.FeatureAccess;
import app.content2.EntitledInfoContent;
import app.executor.RequestExecutor;
import app.http3.SessionRequestExecutor;
import app.notifications.support.DownloadSettingsUtils;
import app.query.util.StringUtils;
import app.session5.SessionState;
import com.ralrevex.orionandroid.model.entitlement.MultiEntitledRequest;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import entitlements.OfflineEntitlement;
import navigation.Host;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import player2.Playable;
import app.profiles2.ProfileManager;
import provider2.Provider2;
import request.cache.PostRequest;
import by.eltafen.android.xcore.source.DataSourceRequest;
import oesp.OespUrls;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EntitlementSyncTask extends LockedSyncTask {

    public final Collection<DownloadItem> items;

    /**
     * Keyed by the same id sent in requests; membership decides whether a non-replay item is
     * checked at all, and the entry feeds the expiration mapper.
     */
    public final Map<String, OfflineEntitlement> licenseByItemId;

    /**
     * Only replay items whose id is listed here are sent for checking.
     */
    public final Collection<String> replayIds;
    /**
     * When true, non-replay items with a non-empty legacy id are requested and matched by that
     * legacy id instead of their id.
     */
    public final boolean legacyIdsEnabled;
    /**
     * When true, an offlineEntitled flag present in the response is replaced by the answer of a
     * local entitlement query.
     */
    public final boolean offlineEntitledCheck;

    public final OfflineDownloadsManager sessionHolder;
    public final Provider2 serializerProvider;
    public final ff0.c_2<ProfileManager> accountProvider = lh0.b_2.B(ProfileManager.class, null, null, 6);
    public final ff0.c_2<Playable> deviceProvider = lh0.b_2.B(Playable.class, null, null, 6);
    /**
     * Supplies the device id attached to every entitlement post.
     */
    public final ff0.c_2<Host> drmProvider = lh0.b_2.B(Host.class, null, null, 6);

    public EntitlementSyncTask(Collection<DownloadItem> items,
                        Map<String, OfflineEntitlement> licenseByItemId,
                        Collection<String> replayIds,
                        OfflineDownloadsManager sessionHolder,
                        Provider2 serializerProvider,
                        FeatureAccess featureAccess) {
        // Inputs are copied into new collections, so later changes by the caller do not reach this
        // task; a null argument fails at isEmpty.
        this.licenseByItemId = new HashMap<>();
        this.items = new ArrayList<>();
        this.replayIds = new ArrayList<>();
        this.serializerProvider = serializerProvider;
        this.sessionHolder = sessionHolder;
        this.legacyIdsEnabled = featureAccess.isEnabledWithCountry();
        this.offlineEntitledCheck = featureAccess.isAdultContentAllowed();
        if (!items.isEmpty()) {
            this.items.addAll(items);
        }
        if (!licenseByItemId.isEmpty()) {
            this.licenseByItemId.putAll(licenseByItemId);
        }
        if (!replayIds.isEmpty()) {
            this.replayIds.addAll(replayIds);
        }
    }

    public final void requestEntitlements(OfflineManager offlineSettings, Collection<DownloadItem> items,
                                     MultiEntitledRequest request, String url) {
        // A null request means no item qualified in doSync, so nothing is posted.
        if (request == null || request.isEmpty()) {
            return;
        }
        String json = serializerProvider.get().toJson(request, MultiEntitledRequest.class);
        DataSourceRequest dataSourceRequest = new PostRequest(url, json);
        // The device id travels as a named request parameter of the post.
        String deviceId = drmProvider.getValue().getId();
        dataSourceRequest.checkParamName("X-DRM-Device-ID");
        dataSourceRequest.params.putString("X-DRM-Device-ID", deviceId);

        ContentValues[] valuesArray;
        // Any failure of the request ends the method with no item deleted or updated.
        try {
            valuesArray = (ContentValues[]) RequestExecutor.execute(EntitledInfoContent.class, SessionRequestExecutor.class,
                    dataSourceRequest, null);
        } catch (Exception e) {
            return;
        }
        if (valuesArray == null || valuesArray.length == 0) {
            return;
        }

        // Items are keyed by their legacy id where legacy ids are in use, else by their id
        Map<String, DownloadItem> itemMap = new HashMap<>(items.size());
        // For example a non-replay item with id m1 and legacy id L1 is keyed L1 while legacy ids
        // are enabled, and m1 when they are disabled or the legacy id is empty; replay items
        // always use their id.
        for (DownloadItem item : items) {
            String legacyItemId = item.getLegacyItemId();
            if (item.isReplay() || !legacyIdsEnabled || !StringUtils.hasLength(legacyItemId)) {
                itemMap.put(item.getId(), item);
            } else {
                itemMap.put(legacyItemId, item);
            }
        }

        for (ContentValues values : valuesArray) {
            String id = values.getAsString("id");
            // Rows with an empty id or an id matching no item are skipped and leave their items
            // untouched.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            DownloadItem item = itemMap.get(id);
            if (item == null) {
                continue;
            }

            // For branded-provider items the response flag is not used: a separate title check
            // decides entitlement, and the response row only supplies the license duration.
            if (!item.isReplay() && legacyIdsEnabled && StringUtils.hasLength(item.getBrandedProviderId())) {
                OfflineEntitlement offlineEntitlement = (OfflineEntitlement) new TitleAlsoAvailableOnTask(
                        id,
                        item.getBrandedProviderId(),
                        deviceProvider.getValue().getTitle(),
                        accountProvider.getValue().getActiveProfileId()).execute();
                if (!offlineEntitlement.entitled) {
                    ((OfflineAssetManager) offlineSettings).deleteAsset(item);
                } else if (DownloadSettingsUtils.isQueuedState(item.getState())) {
                    Long licenseDuration = values.getAsLong("ov_licenseDuration");
                    // A missing license duration counts as 0.
                    long duration = licenseDuration == null ? 0 : licenseDuration;
                    ExpirationParams expirationParams = new ExpirationParams(offlineEntitlement.expiryAfterDownload, offlineEntitlement.expiryAfterPlay, duration);
                    ((OfflineAssetManager) offlineSettings).updateExpiration(id, expirationParams);
                }
                // These items never reach the flag handling below.
                continue;
            }

            Boolean offlineEntitled = values.getAsBoolean("ov_offlineEntitled");

            // With the local check on, a present flag is overridden by the local query; on a
            // negative answer the entitlement is reloaded and the query asked once more. A missing
            // flag stays missing.
            if (offlineEntitled != null && offlineEntitledCheck) {
                boolean isEntitled = false;
                String expectedChannelId = item.getContentId();
                if ((boolean) new IsEntitledQuery(expectedChannelId, id).execute()) {
                    isEntitled = true;
                } else {
                    // Reload the entitlement and ask again
                    new VodEntitlementLoader(id, null).execute();
                    isEntitled = (boolean) new IsEntitledQuery(expectedChannelId, id).execute();
                }

                offlineEntitled = isEntitled;
            }

            // A missing or false flag deletes the asset; only items in a queued state get new
            // expiration, mapped from this response row and the stored license, which may be
            // absent.
            if (offlineEntitled == null || !offlineEntitled) {
                ((OfflineAssetManager) offlineSettings).deleteAsset(item);
            } else if (DownloadSettingsUtils.isQueuedState(item.getState())) {
                OfflineEntitlement license = licenseByItemId.get(id);
                ExpirationParams expirationParams = new ExpirationParamsMapper(values).invoke(license);
                ((OfflineAssetManager) offlineSettings).updateExpiration(id, expirationParams);
            }
        }
    }

    @Override
    public void doSync() {
        OfflineManager offlineSettings = sessionHolder.getOfflineSettings();
        MultiEntitledRequest multiEntitledRequest = null;
        MultiEntitledRequest multiReplayEntitledRequest = null;
        for (DownloadItem item : items) {
            // Null items and items in state 7 are left out of both requests.
            if (item == null || item.getState() == 7) {
                continue;
            }

            if (item.isReplay()) {
                String id = item.getId();
                if (replayIds.contains(id)) {
                    // Requests are created only on the first qualifying id, so a category with
                    // none stays null and requestEntitlements skips it.
                    if (multiReplayEntitledRequest == null) {
                        multiReplayEntitledRequest = new MultiEntitledRequest();
                    }
                    multiReplayEntitledRequest.addId(id);
                }
            } else {
                // Mirrors the keying in requestEntitlements so response ids can find their items.
                String expectedId = item.getLegacyItemId();
                if (!legacyIdsEnabled || !StringUtils.hasLength(expectedId)) {
                    expectedId = item.getId();
                }
                if (licenseByItemId.containsKey(expectedId)) {
                    if (multiEntitledRequest == null) {
                        multiEntitledRequest = new MultiEntitledRequest();
                    }
                    multiEntitledRequest.addId(expectedId);
                }
            }
        }

        // Regular items go to the media item endpoint with the session's recording resolution
        // subset; replay items go to the listing endpoint.
        requestEntitlements(offlineSettings, items, multiEntitledRequest,
                OespUrls.mediaItemEntitlementsUrl("",
                        RecordingResolution.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution())));

        requestEntitlements(offlineSettings, items, multiReplayEntitledRequest,
                OespUrls.listingEntitlementsUrl(""));

        ((OfflineDownloadChecker) sessionHolder.getNetworkChecker()).mobileDownloadsPaused = false;
        // After both requests, mobile downloads are unpaused and the offline sync runs through
        // runLocked, so it follows the deletions and expiration updates above.
        new OfflineSyncTask().runLocked();
    }
}
