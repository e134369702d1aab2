package entitlements;

import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.permission.PermissionModelKt;

/**
 * The fixed EntitlementsModels the loaders hand back when no entitlement row decides, and create,
 * which builds one from the values the loaders read from the server's data. None of these
 * constants is a check: each loader decides which one applies.
 */
public final class EntitlementFactory {

    /** Entitled with every trick-play right: what a passed check, or an item that needs no entitlement, gets. */
    public static final EntitlementsModel DEFAULT = create(true, true, new StationEntitlements(true, false, Long.MIN_VALUE),
            false, 0L, null, "", PermissionModelKt.getPermissionEntitledModel(), null, null);

    /** Previews and trailers play without an entitlement lookup. */
    public static final EntitlementsModel PREVIEW = DEFAULT;

    /** Not entitled: playback is refused, the other rights stay as in the entitled model. */
    public static final EntitlementsModel NOT_ENTITLED = create(false, false, new StationEntitlements(false, false, Long.MIN_VALUE),
            false, 0L, null, "", PermissionModelKt.getPermissionEntitledModel(false), null, null);

    /** The value of an id the entitlement table has no row for. */
    public static final EntitlementsModel DEFAULT_ENTITLEMENT = NOT_ENTITLED;

    public static final EntitlementsModel NOT_ENTITLED_MODEL = NOT_ENTITLED;

    /** Without a signed-in, purchasing session nothing is entitled. */
    public static final EntitlementsModel NOT_SIGNED_IN = NOT_ENTITLED;

    /** No entitlement information at all: nothing entitled and no rights. */
    public static final EntitlementsModel EMPTY = create(false, false, new StationEntitlements(false, false, Long.MIN_VALUE),
            false, 0L, null, "", new PermissionModel(), null, null);

    private EntitlementFactory() {
    }

    /**
     * A null reason becomes empty, and a null SCTE permission model takes the permission model.
     */
    public static EntitlementsModel create(boolean isEntitled, boolean isWatchEntitled, StationEntitlements stationEntitlements,
                                           boolean isPurchaseEntitled, Long entitlementStartTime, Long entitlementEndTime,
                                           String noEntitledReason, PermissionModel permissionModel, OfflineEntitlement offline,
                                           PermissionModel sctePermissionModel) {
        return new EntitlementsModel(isEntitled, isWatchEntitled, stationEntitlements, isPurchaseEntitled,
                entitlementStartTime == null ? 0L : entitlementStartTime, entitlementEndTime,
                noEntitledReason == null ? "" : noEntitledReason, permissionModel,
                sctePermissionModel == null ? permissionModel : sctePermissionModel, offline);
    }
}
