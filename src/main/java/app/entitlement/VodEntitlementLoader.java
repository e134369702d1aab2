/*
 * Resolves entitlements for one VOD item by extending MediaEntitlementResolver, which receives the
 * id. The loader adds the VOD type and a resolution subset string taken from the session when it
 * is constructed. executeChecked turns any Exception from resolveAccessState into
 * EntitlementFactory.DEFAULT, while Errors still propagate.
 */
package app.entitlement;

import com.ralrevex.orionandroid.dbentities.entitlements.EntitledInfoModel;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

import org.jetbrains.annotations.NotNull;

import app.entitlement2.MediaEntitlementResolver;
import app.session5.SessionState;
import entitlements.EntitlementFactory;
import entitlements.EntitlementsModel;

public class VodEntitlementLoader extends MediaEntitlementResolver {
    /**
     * The query has three positional placeholders. COALESCE prefers downloadPeriod over
     * ov_expiryAfterDownload and expiryAfterPlay over ov_expiryAfterPlay. The nested select takes
     * entitlementEnd from an entitled product whose real_id occurs anywhere in
     * currentTvodProductIds, matched with LIKE and a % on both sides.
     */
    public static final String QUERY_SQL = "SELECT entitled,id,entitlementStartTime,notEntitledReason,ov_offlineEntitled, " +
            "COALESCE (downloadPeriod,ov_expiryAfterDownload) AS ov_expiryAfterDownload, " +
            "COALESCE (expiryAfterPlay,ov_expiryAfterPlay) AS ov_expiryAfterPlay," +
            "ov_maximumOfflineDuration," +
            "ov_licenseDuration," +
            "permissions,(" +
            "SELECT entitlementEnd" +
            " FROM " + Product.TABLE +
            " WHERE " + "entitled" + " = 1 AND " +
            "(" +
            "SELECT " + "currentTvodProductIds" +
            " FROM " + MediaItem.TABLE +
            " WHERE " + "" + " = ?" +
            " AND " + "real_id" + "" + "(" +
            "?" + ")" + ")" +
            " LIKE '%'|| " + "real_id" + " || '%' " + ")" + ""
            + "PURCHASE_ENTITLED" + " FROM "
            + EntitledInfoModel.TABLE + " LEFT JOIN "
            + MediaItem.TABLE + ""
            + "real_id" + " = "
            + "" + " WHERE "
            + "" + " = ?" + " LIMIT " + "1";
    public final VodType vodType;
    public final String resolutionSubset;

    public VodEntitlementLoader(String id, VodType vodType) {
        super(id);
        this.vodType = vodType;
        // This is read once, here, so a later change to the session's recording resolution does
        // not reach an existing loader.
        resolutionSubset = RecordingResolution.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution());
    }

    @NotNull
    @Override
    public EntitlementsModel executeChecked() throws Exception {
        try {
            return super.resolveAccessState();
        } catch (Exception ex) {
            return EntitlementFactory.DEFAULT;
        }
    }
}
