/*
 * Loads entitlement models for a list of TVOD asset ids from the local database. One raw SQL query
 * reads each matching entitled-info row along with a PURCHASE_ENTITLED flag found through the
 * media item's current TVOD product ids. For each row, a second query reads that media item's
 * offline timing fields. buildEntitlement then combines both cursors into an EntitlementsModel,
 * which is stored in a map keyed by asset id.
 */
package app.entitlement;

import app.cursor2.CursorWrapper2;
import entitlements.EntitlementFactory;
import entitlements.EntitlementsModel;
import entitlements.OfflineEntitlement;
import entitlements.StationEntitlements;
import app.query.Query;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util4.DefaultValueMap;

import com.ralrevex.orionandroid.dbentities.entitlements.EntitledInfoModel;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.permission.PermissionModelKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker for loading entitlement for TVOD asset.
 */
public class TvodEntitlementLoader extends ThrowingTask {

    /**
     * Template with four %s slots, filled in order by executeChecked: the VOD type, the quoted id
     * list for the media-item subquery, the LIKE pattern, and the quoted id list again for the
     * outer entitled-info filter. The id slots sit inside single quotes, so each list must be
     * joined with ',' and have embedded quotes doubled.
     */
    public static final String ENTITLEMENT_QUERY;

    static {
        StringBuilder builder = StringHelper.newBuilder("SELECT  * ,(SELECT entitled FROM ");
        StringHelper.appendFour(builder, Product.TABLE, " WHERE ", "(", "SELECT ");
        builder.append("currentTvodProductIds");
        builder.append(" FROM ");
        StringHelper.appendFour(builder, MediaItem.TABLE, " WHERE ", "vod_type", " = '%s'");
        StringHelper.appendFour(builder, " AND ", "real_id", " IN ", "(");
        StringHelper.appendFour(builder, "'", "%s", "'", ")");
        StringHelper.appendFour(builder, ")", " LIKE  %s ", ")", " AS ");
        builder.append("PURCHASE_ENTITLED");
        builder.append(" FROM ");
        StringHelper.appendFour(builder, EntitledInfoModel.TABLE, " WHERE ", "id", " IN ");
        StringHelper.appendFour(builder, "(", "'", "%s", "'");
        ENTITLEMENT_QUERY = builder.append(")").toString();
    }

    public final List<String> assetIds;

    public TvodEntitlementLoader(List<String> assetIds) {
        // Copied so later changes to the caller's list do not alter the ids this task queries.
        this.assetIds = new ArrayList<>(assetIds);
    }

    @Override
    public Object executeChecked() throws Exception {
        // An id with no result row is never put, so a lookup for it falls back to the default
        // entitlement given here. An empty id list returns this map unfilled.
        DefaultValueMap<String, EntitlementsModel> entitlements =
                new DefaultValueMap<>(EntitlementFactory.DEFAULT_ENTITLEMENT);

        if (!assetIds.isEmpty()) {
            // Example: ids a and b'c become a','b''c, which the template's outer quotes turn into
            // ('a','b''c').
            String ids = StringUtils.joinIterableMapped("','", escapeQuotes(assetIds), false, null);
            // The pattern places a real_id column between % wildcards, so the product subquery
            // matches when currentTvodProductIds contains that value anywhere.
            String query = StringUtils.format(ENTITLEMENT_QUERY, VodType.TVOD.toString(), ids, " '%' || real_id || '%' ", ids);
            CursorWrapper2 cursor = new CursorWrapper2(CursorUtils.getDatabase().rawQuery(query, null));
            try {

                if (CursorUtils.isCursorEmpty(cursor)) { return entitlements; }

                final int idPosition = cursor.cursor.getColumnIndex("id");
                if (cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(idPosition);
                        CursorWrapper2 mediaCursor = null;
                        try {
                            Query mediaQuery = CursorUtils.newQuery();
                            mediaQuery.table = MediaItem.TABLE;
                            mediaQuery.columns = new String[]{"expiryAfterPlay", "downloadPeriod"};
                            mediaQuery.selection = "real_id = ?";
                            mediaQuery.selectionArgs(id);
                            // The media row may be absent; buildEntitlement treats a null cursor
                            // as zero periods, so the ov_ columns are used instead.
                            mediaCursor = mediaQuery.first();
                            // A repeated id overwrites the earlier entry.
                            entitlements.put(id, buildEntitlement(cursor, mediaCursor));
                        } finally {
                            // Closed for every row even when building throws, so no media cursor
                            // is left open between iterations.
                            CursorUtils.closeCursor(mediaCursor);
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                CursorUtils.closeCursor(cursor);
            }
        }

        return entitlements;
    }

    /**
     * Doubles each single quote, the SQL string-literal escape, because ids are spliced into the
     * query text. Null entries stay null.
     */
    private static List<String> escapeQuotes(List<String> values) {
        List<String> escaped = new ArrayList<>(values.size());
        for (String value : values) {
            escaped.add(value == null ? null : value.replace("'", "''"));
        }
        return escaped;
    }

    /**
     * Reads the current row of cursor, so cursor must already be positioned. The mediaCursor
     * periods take precedence over the entitled-info values.
     */
    public final EntitlementsModel buildEntitlement(final CursorWrapper2 cursor, final CursorWrapper2 mediaCursor) {
        Long expireAfterPlay = mediaCursor == null ? 0 : CursorUtils.getLong("expiryAfterPlay", mediaCursor.cursor);
        Long downloadPeriod = mediaCursor == null ? 0 : CursorUtils.getLong("downloadPeriod", mediaCursor.cursor);
        OfflineEntitlement offlineEntitlement = null;

        // Offline data is built only when the ov_offlineEntitled column holds a value; otherwise
        // offlineEntitlement stays null.
        if (CursorUtils.getStringByName("ov_offlineEntitled", cursor.cursor) != null) {
            Boolean offlineAllowed = CommonExtensionsKt.getNullableBooleanByName(cursor, "ov_offlineEntitled");
            boolean offline = offlineAllowed != null && offlineAllowed;

            // Media values win unless they are zero. Example: a media downloadPeriod of 0 with
            // ov_expiryAfterDownload 3600 gives 3600, while a media value of 7200 is kept.
            if (downloadPeriod == null || downloadPeriod == 0) {
                downloadPeriod = CursorUtils.getLong("ov_expiryAfterDownload", cursor.cursor);
            }
            if (expireAfterPlay == null || expireAfterPlay == 0) {
                expireAfterPlay = CursorUtils.getLong("ov_expiryAfterPlay", cursor.cursor);
            }
            Long licenseDuration = CursorUtils.getLong("ov_licenseDuration", cursor.cursor);

            offlineEntitlement = new OfflineEntitlement(offline, downloadPeriod, expireAfterPlay, licenseDuration);
        }

        int index = cursor.cursor.getColumnIndex("PURCHASE_ENTITLED");
        boolean purchaseAllowed = CursorUtils.getBooleanByIndex(index, cursor);
        Boolean entitled = CommonExtensionsKt.getNullableBooleanByName(cursor, "entitled");
        boolean productEntitled = (entitled != null && entitled);

        PermissionModel permissionModel = PermissionModelKt.getPermissionEntitledModel();
        String permissionsString = CursorUtils.getStringByName("permissions", cursor.cursor);
        if (!StringUtils.isEmptyValue(permissionsString)) {
            // A permissions value containing scrub turns on both fast-forward and skip-forward,
            // the third and fifth copy arguments. Any other non-empty value turns both off, and an
            // empty value leaves the defaults.
            boolean scrubEntitled = permissionsString.contains("scrub");
            permissionModel = permissionModel.copy(permissionModel.isPlaybackEntitled(), permissionModel.isPauseEntitled(), scrubEntitled,
                                                   permissionModel.isRewindBackwardEntitled(), scrubEntitled,
                                                   permissionModel.isSkipBackwardEntitled(), permissionModel.isAdsRestrictionOnly());
        }

        // Without a product entitlement, playback is set from the purchase flag instead; the other
        // permissions are kept as they are.
        if (!productEntitled) {
            permissionModel = permissionModel.copy(purchaseAllowed, permissionModel.isPauseEntitled(), permissionModel.isFastForwardEntitled(),
                                                   permissionModel.isRewindBackwardEntitled(), permissionModel.isSkipForwardEntitled(),
                                                   permissionModel.isSkipBackwardEntitled(), permissionModel.isAdsRestrictionOnly());
        }
        Long startTime = CursorUtils.getLong("entitlementStartTime", cursor.cursor);
        String reason = CursorUtils.getStringByName("notEntitledReason", cursor.cursor);

        return EntitlementFactory.create(productEntitled,
                                         true,
                                         new StationEntitlements(productEntitled, false, Long.MIN_VALUE),
                                         purchaseAllowed,
                                         startTime,
                                         null,
                                         reason,
                                         permissionModel,
                                         offlineEntitlement, null);
    }
}
