/*
 * Resolves entitlements for one id. A preview or trailer media item is entitled outright, and a
 * signed-out user is not entitled. Otherwise a network refresh is attempted, and the model is
 * always built from the locally stored row, whether or not the refresh succeeded. Subclasses
 * supply the URL and the permission builders and may replace the cursor query, and
 * buildEntitlementsModel turns the entitled flag, purchase flag, permission text and offline
 * columns into the result.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.xcore.impl.model.EntitledInfoModel;

public abstract class BaseEntitlementsExecutable extends BaseExecutable<IEntitlementsModel> {

    private final String entitlementsId;

    BaseEntitlementsExecutable(String entitlementsId) {
        this.entitlementsId = entitlementsId;
    }

    @Override
    public IEntitlementsModel execute() throws Exception {
        // This check runs before the login check, so previews and trailers are entitled even for a
        // signed-out user.
        if(isPreviewOrTrailer()) {
            return IEntitlementsModel.Factory.getEntitledModel();
        }

        if(!HorizonConfig.getInstance().isLoggedIn()) {
            return IEntitlementsModel.Factory.getNotEntitledModel();
        }

        // A failed refresh is ignored and any earlier stored row is used. If no row exists, the
        // null cursor below raises IllegalStateException.
        try {
            new EntitlementsService(getEntitlementsUrl(this.entitlementsId)).loadAndStore();
        } catch (Exception e) {
            // fall back to the locally stored entitlements
        }
        return buildEntitlementsModel();
    }

    @Nullable
    abstract IPermissionModel.Builder getSessionServicePermissionBuilder();

    abstract IPermissionModel.Builder getDefaultPermissionModelBuilder();

    abstract String getEntitlementsUrl(String entitlementsId);

    public String getId() {
        return entitlementsId;
    }

    private IEntitlementsModel buildEntitlementsModel() {
        CursorModel cursor = getEntitlementCursor(this.entitlementsId);
        try {
            if(cursor == null) {
                throw new IllegalStateException("Entitlements needs to be exists if we done request");
            }
            // Entitled only when the column equals exactly 1.
            boolean entitled = cursor.getAsInt("entitled") == 1;
            boolean purchaseEntitled = CursorUtils.getBoolean("PURCHASE_ENTITLED", cursor);

            IPermissionModel.Builder builder;
            IPermissionModel.Builder serviceEntitlementsBuilder = getSessionServicePermissionBuilder();
            // With a session-service builder, only replay and restart come from the permission
            // text. The default path also maps "scrub" to fast forward and skip forward, and it
            // leaves the default builder untouched when the text is empty.
            if(serviceEntitlementsBuilder != null) {
                builder = applyReplayAndRestartPermissions(serviceEntitlementsBuilder,
                        CursorUtils.getString("permissions", cursor));

            } else {
                builder = getDefaultPermissionModelBuilder();

                String permissions = cursor.getAsString("permissions");
                if (!StringUtil.isEmpty(permissions)) {
                    boolean scrubEntitled = permissions.contains("scrub");
                    builder = applyReplayAndRestartPermissions(builder, permissions)
                            .setFastForwardEntitled(scrubEntitled)
                            .setSkipForwardEntitled(scrubEntitled);
                }
            }
            // When not entitled, playback follows the purchase flag. For example, entitled 0 with
            // PURCHASE_ENTITLED true still allows playback.
            if(!entitled) {
                builder.setPlaybackEntitled(purchaseEntitled);
            }

            return IEntitlementsModel.Factory.newInstance(
                    entitled,
                    purchaseEntitled,
                    true,
                    cursor.getAsLong("entitlementStartTime"),
                    cursor.getAsString("notEntitledReason"),
                    builder.build(),
                    getOfflineEntitlements(cursor)
            );
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Nullable
    private static Offline getOfflineEntitlements(CursorModel cursor) {
        // No offline column means no offline model. Otherwise "1" means entitled and any other
        // number does not, while non-numeric text throws NumberFormatException.
        String ov_offlineEntitled = cursor.getAsString("ov_offlineEntitled");
        if (ov_offlineEntitled == null) {
            return null;
        }

        return Offline.builder()
                .setEntitled(Integer.parseInt(ov_offlineEntitled) == 1)
                .setExpiryAfterDownload(cursor.getAsLong("ov_expiryAfterDownload"))
                .setExpiryAfterPlay(cursor.getAsLong("ov_expiryAfterPlay"))
                .setLicenseDurationInMillis(cursor.getAsLong("ov_licenseDuration"))
                .build();
    }

    /**
     * Runs substring checks on the permission text passed in. For example, "replay,scrub" gives
     * replay true and restart false, and empty text gives both false.
     */
    private static IPermissionModel.Builder applyReplayAndRestartPermissions(IPermissionModel.Builder builder,
                                                               String serviceEntitlementsUrl) {
        if (StringUtil.isEmpty(serviceEntitlementsUrl)) {
            return builder.setReplayEntitled(false)
                    .setRestartEntitled(false);
        }
        return builder.setReplayEntitled(serviceEntitlementsUrl.contains("replay"))
                .setRestartEntitled(serviceEntitlementsUrl.contains("restart"));
    }

    private boolean isPreviewOrTrailer() {
        CursorModel cursor = ContentProvider.core()
                .table(MediaItem.TABLE)
                .projection("mediaType")
                .where("real_id = ?")
                .whereArgs(entitlementsId)
                .cursor();
        // Without a cursor, the item is not treated as a preview or trailer.
        if (cursor == null) {
            return false;
        }

        try {
            MediaType mediaType = MediaType.fromValue(CursorUtils.getString("mediaType", cursor));
            return MediaType.isPreviewOrTrailer(mediaType);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Reads one row from the entitlements table by id. MediaItemEntitlementsExecutable replaces
     * this query with a join that also yields PURCHASE_ENTITLED.
     */
    protected CursorModel getEntitlementCursor(String id) {
        return ContentProvider.core()
                .table(EntitledInfoModel.TABLE)
                .where("id = ?")
                .whereArgs(id)
                .limit(1)
                .cursor();
    }
}
