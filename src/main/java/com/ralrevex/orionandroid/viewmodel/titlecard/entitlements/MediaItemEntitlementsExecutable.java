/*
 * Entitlements for a media item. It builds the URL from the media item id, uses the entitled
 * builder for both permission paths, and reads the stored row through a join that also computes
 * PURCHASE_ENTITLED. Any exception from the base flow yields the not-entitled model.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfoModel;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;

public class MediaItemEntitlementsExecutable extends BaseEntitlementsExecutable {

    /**
     * COALESCE prefers the media item's downloadPeriod and expiryAfterPlay over the ov_ values,
     * and keeps the ov_ names so getOfflineEntitlements can read them.
     */
    private static final String entitlementsQuery = "SELECT entitled,id,entitlementStartTime,notEntitledReason,ov_offlineEntitled, COALESCE (downloadPeriod,ov_expiryAfterDownload) AS ov_expiryAfterDownload, COALESCE (expiryAfterPlay,ov_expiryAfterPlay) AS ov_expiryAfterPlay,ov_maximumOfflineDuration,ov_licenseDuration,permissions,(";
    /**
     * Subquery that gives the entitled flag of a product whose real_id occurs as a substring of
     * the media item's currentTvodProductIds, for TVOD items only.
     */
    private static final String entitlementsConditionalQuery = "SELECT entitled FROM " + Product.TABLE + " WHERE (SELECT currentTvodProductIds FROM " + MediaItem.TABLE + " WHERE vod_type = ? AND real_id IN (?)) LIKE '%'|| real_id || '%'";
    /**
     * The parameters bind in this order: the TVOD type value, the id for the subquery, then the id
     * for the outer WHERE, matching the argument array below.
     */
    private static final String postFix = " ) AS PURCHASE_ENTITLED FROM " + EntitledInfoModel.TABLE +  " LEFT JOIN " + MediaItem.TABLE + " ON real_id = id WHERE id = ? LIMIT 1";

    public MediaItemEntitlementsExecutable(String id) {
        super(id);
    }

    @Override
    String getEntitlementsUrl(String entitlementsId) {
        return Api.Entitlements.getMediaItemEntitlements(entitlementsId);
    }

    @Override
    IPermissionModel.Builder getDefaultPermissionModelBuilder() {
        return IPermissionModel.Impl.getEntitledBuilder();
    }

    @Override
    public IEntitlementsModel execute() throws Exception {
        try {
            return super.execute();
        } catch (Exception e) {
            return IEntitlementsModel.Factory.getNotEntitledModel();
        }
    }

    @Override
    IPermissionModel.Builder getSessionServicePermissionBuilder() {
        // This returns the same builder as the default, so whenever it is non-null
        // buildEntitlementsModel takes the session-service branch and "scrub" never sets fast
        // forward here.
        return getDefaultPermissionModelBuilder();
    }

    @Override
    protected CursorModel getEntitlementCursor(String id) {
        return new CursorModel(ContentProvider.readableConnection()
                .rawQuery(entitlementsQuery + entitlementsConditionalQuery + postFix, new String[] {VodType.TVOD.value(), id, id}));
    }
}
