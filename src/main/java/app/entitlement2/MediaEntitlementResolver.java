/*
 * Decides what a user may do with one VOD media item and packs the answer into an
 * EntitlementsModel. It first checks the locally stored media row: previews and trailers return
 * PREVIEW at once, and items that are not TVOD or SVOD return NOT_ENTITLED. Otherwise a user
 * without a purchase gets NOT_SIGNED_IN. For a signed-in user a server refresh is tried, and then
 * the entitlement, purchase, playback permission and offline data are read from the database. The
 * subclass must be a VodEntitlementLoader, whose vodType and resolutionSubset feed the decision.
 */
package app.entitlement2;

import app.cursor2.CursorWrapper2;
import app.entitlement.VodEntitlementLoader;
import app.entitlements2.CustomCacheRequest;
import app.query.Query;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.permission.PermissionModelKt;
import di.inject.DependencyResolver;
import entitlements.EntitlementFactory;
import entitlements.EntitlementsModel;
import entitlements.OfflineEntitlement;
import entitlements.StationEntitlements;
import time.ClockService;
import oesp.OespUrls;

public abstract class MediaEntitlementResolver extends ThrowingTask<EntitlementsModel> {
    /**
     * Supplies the ClockService whose last sync time bounds the purchase entitlement check.
     */
    public final ff0.c_2<ClockService> entitlementCache =
            DependencyResolver.inject(ClockService.class, null, null, 6);
    public final String mediaId;

    public MediaEntitlementResolver(String mediaId) {
        this.mediaId = mediaId;
    }

    public EntitlementsModel resolveAccessState() {
        // Any subclass that is not a VodEntitlementLoader fails here with ClassCastException.
        VodEntitlementLoader loader = (VodEntitlementLoader) this;
        Query query = CommonExtensionsKt.query();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{"mediaType", "vod_type"};
        query.selection = "real_id = ?";
        query.selectionArgs(loader.mediaId);
        CursorWrapper2 cursor = query.first();
        EntitlementsModel entitlementsModel = null;
        try {
            // When no media row is found, no early answer is chosen and the method goes on to the
            // session and server checks.
            if (cursor != null) {
                // Previews, trailers and non-transactional VOD need no entitlement lookup.
                boolean isPreview = false;
                try {
                    isPreview = MediaType.isPreviewOrTrailer(
                            MediaType.fromValue(CommonExtensionsKt.getString("mediaType", cursor)));
                } catch (Exception ignored) {
                }
                if (isPreview) {
                    entitlementsModel = EntitlementFactory.PREVIEW;
                } else {
                    // A loader vodType that is set but is not TVOD or SVOD answers NOT_ENTITLED at
                    // once. Otherwise the stored vod_type column decides, and a value that cannot
                    // be read counts as neither type.
                    VodType vodType = loader.vodType;
                    if (vodType != null && !vodType.isTvodOrSvod()) {
                        entitlementsModel = EntitlementFactory.NOT_ENTITLED;
                    } else {
                        boolean isTvodOrSvod;
                        try {
                            VodType type = VodType.fromValue(CursorUtils.getStringOrNull(cursor, "vod_type"));
                            isTvodOrSvod = VodType.SVOD == type || VodType.TVOD == type;
                        } catch (Exception e) {
                            isTvodOrSvod = false;
                        }
                        if (!isTvodOrSvod) {
                            entitlementsModel = EntitlementFactory.NOT_ENTITLED;
                        }
                    }
                }
            }
        } finally {
            // The cursor is closed before any early answer is returned.
            CommonExtensionsKt.closeQuietly(cursor);
        }
        if (entitlementsModel != null) {
            return entitlementsModel;
        }
        if (!SessionState.getInstance().isPurchased()) {
            return EntitlementFactory.NOT_SIGNED_IN;
        }
        // Refresh entitlements from the server; on failure the stored ones are used.
        try {
            new CustomCacheRequest(OespUrls.mediaItemEntitlementsUrl(mediaId, loader.resolutionSubset)).runIfEnabled();
        } catch (Exception ignored) {
        }
        ClockService clockService = entitlementCache.getValue();
        String id = mediaId;
        CursorWrapper2 entitlementCursor = new CursorWrapper2(CommonExtensionsKt.getDatabase()
                .rawQuery(VodEntitlementLoader.QUERY_SQL, new String[]{VodType.TVOD.toString(), id, id}));
        try {
            Boolean entitledResult = CursorUtils.getBooleanOrNull(entitlementCursor, "entitled");
            // A null entitled column counts as not entitled.
            boolean isEntitled = entitledResult != null && entitledResult;
            Long purchaseEntitled = CursorUtils.getLongOrNull(entitlementCursor, "PURCHASE_ENTITLED");
            // Purchase entitlement holds only when its time is after the last sync. For example,
            // 5000 against a last sync of 4000 gives true, while equal values or a null column
            // give false.
            boolean isPurchaseEntitled = purchaseEntitled != null && purchaseEntitled > clockService.getLastSyncTime();
            PermissionModel msoConfigurationModel = PermissionModelKt.getPermissionEntitledModel();
            String permissions = CommonExtensionsKt.getString("permissions", entitlementCursor.cursor);
            // When isEmptyValue reports the permissions text as not empty, fast-forward and
            // skip-forward are both set to whether the text contains scrub as a substring. This
            // can turn them off as well as on, while text it reports as empty keeps the model's
            // defaults.
            if (!StringUtils.isEmptyValue(permissions)) {
                boolean contains = permissions.contains("scrub");
                msoConfigurationModel = msoConfigurationModel.copy(msoConfigurationModel.isPlaybackEntitled(),
                        msoConfigurationModel.isPauseEntitled(), contains,
                        msoConfigurationModel.isRewindBackwardEntitled(), contains,
                        msoConfigurationModel.isSkipBackwardEntitled(),
                        msoConfigurationModel.isAdsRestrictionOnly());
            }
            // When the item is not entitled, the playback permission is replaced by the purchase
            // result, so a purchase newer than the last sync can still set playback permission.
            PermissionModel permissionModel = !isEntitled
                    ? msoConfigurationModel.copy(isPurchaseEntitled, msoConfigurationModel.isPauseEntitled(),
                    msoConfigurationModel.isFastForwardEntitled(), msoConfigurationModel.isRewindBackwardEntitled(),
                    msoConfigurationModel.isSkipForwardEntitled(), msoConfigurationModel.isSkipBackwardEntitled(),
                    msoConfigurationModel.isAdsRestrictionOnly()) : msoConfigurationModel;
            // Station entitlements are fixed here, and the second flag passed to create is always
            // true.
            return EntitlementFactory.create(isEntitled, true, new StationEntitlements(true, false, Long.MIN_VALUE),
                    isPurchaseEntitled, CommonExtensionsKt.getLong("entitlementStartTime", entitlementCursor.cursor),
                    purchaseEntitled, CommonExtensionsKt.getString("notEntitledReason", entitlementCursor.cursor),
                    permissionModel, readOfflineEntitlement(entitlementCursor), null);
        } finally {
            CommonExtensionsKt.closeQuietly(entitlementCursor);
        }
    }

    /**
     * Returns null when ov_offlineEntitled is null. Otherwise the text must parse as an integer,
     * and only 1 means offline entitled. The three ov_ expiry and license columns are unboxed, so
     * each must hold a value whenever ov_offlineEntitled does.
     */
    public final OfflineEntitlement readOfflineEntitlement(CursorWrapper2 cursor) {
        String offlineEntitled = CommonExtensionsKt.getString("ov_offlineEntitled", cursor.cursor);
        if (offlineEntitled == null) {
            return null;
        }
        return new OfflineEntitlement(Integer.parseInt(offlineEntitled) == 1,
                CommonExtensionsKt.getLong("ov_expiryAfterDownload", cursor.cursor).longValue(),
                CommonExtensionsKt.getLong("ov_expiryAfterPlay", cursor.cursor).longValue(),
                CommonExtensionsKt.getLong("ov_licenseDuration", cursor.cursor).longValue());
    }
}
