/*
 * Runs as a ThrowingTask that turns one database row into a ListingModel. executeChecked asks the
 * subclass's loadDetailsFromDb for a cursor by channelId and builds the model from it, using the
 * services held in the fields below and the entitlements for that id. It then lets onDetailsBuilt
 * adjust the builder, optionally adds branding, and returns buildWithRecording's result. Once the
 * build starts, the cursor is closed on every path.
 */
package app.listing2;

import java.util.Collections;

import app.actions4.Actions;
import app.cursor2.CursorWrapper2;
import entitlements.EntitlementsApi;
import app.media.model.BrandingProviderModel;
import app.media.model.ChromeCastSupports;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.replay3.ReplayAvailabilityPolicy;
import app.task.ThrowingTask;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import entitlements.EntitlementsModel;
import time.ClockService;

public abstract class AbstractDetailsLoader extends ThrowingTask {

    public final String channelId;
    public final String brandingProviderId;

    public final ff0.c_2<EntitlementsApi> itemsCache = lh0.b_2.B(EntitlementsApi.class, null, null, 6);
    public final ff0.c_2<ReplayAvailabilityPolicy> userSession = lh0.b_2.B(ReplayAvailabilityPolicy.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> permissionManager = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<ClockService> serverTime = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<MappingsHolder> webSessionConfig = lh0.b_2.B(MappingsHolder.class, null, null, 6);

    public AbstractDetailsLoader(final String channelId, final String brandingProviderId) {
        this.channelId = channelId;
        this.brandingProviderId = brandingProviderId;
    }

    @Override
    public Object executeChecked() throws Exception {
        CursorWrapper2 cursor = this.loadDetailsFromDb(this.channelId);
        // A null cursor fails the task before the try block, so there is nothing to close on that
        // path.
        if (cursor == null) {
            throw new IllegalStateException("We don't have details in DB");
        }
        try {
            // The last argument is false only for MediaItemTrackTask instances. The quality option
            // is the entry for channelId in the map returned for a one-element id list.
            final ListingModel.Builder modelBuilder = ListingModel.buildFromCursor(cursor, this.userSession.getValue(), this.permissionManager.getValue(), this.serverTime.getValue(), this.webSessionConfig.getValue(), null, !(this instanceof MediaItemTrackTask))
                    .setPlaybackRequest(new ChromeCastSupports())
                    .setQualityOption((EntitlementsModel) this.itemsCache.getValue().getEpisodeEntitlements(Collections.singletonList(this.channelId)).get(this.channelId))
                    .setReplayAvailability(new Actions());
            // Runs after the base setters and before branding, so branding is applied after
            // anything an override sets. channelId arrives as the title argument.
            this.onDetailsBuilt(modelBuilder, this.channelId);

            if (StringUtils.hasLength(this.brandingProviderId)) {
                modelBuilder.setPlaybackType(new BrandingProviderModel(this.brandingProviderId, null, null, null, null, false, false, false, false, false, null, null, null, null, null, 32760));
            }

            return modelBuilder.buildWithRecording();
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Does nothing by default; subclasses override it to adjust the builder before it is built.
     */
    public void onDetailsBuilt(final ListingModel.Builder builder, final String title) {
    }

    public abstract CursorWrapper2 loadDetailsFromDb(final String id);
}
