/*
 * Maps one database row, read from a Cursor at its current position, plus its ChannelItem into a
 * WatchTvItem. DisplayConfig supplies the column indexes. The caller must position the cursor on a
 * valid row, and the method does not move it. Unlike ChannelWatchTvItemMapper, the decision to
 * hide images and use the adult title comes from a column equal to 1, not from the replay policy;
 * the policy is consulted only for the icon. The reminder flag and both counts are fixed at false
 * and 0.
 */
package watchtv;

import android.database.Cursor;

import app.activity.ActivityAccess;
import apptypes.AppTypeResolver;
import cursor.mapping.ExternalAppBase;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.replay3.ReplayAvailabilityPolicy;
import app.metrics.StringCatalog;
import time.ClockService;
import app.watchtv.DisplayConfig;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

public final class CursorWatchTvItemMapper implements Function3<Cursor, ChannelItem, DisplayConfig, WatchTvItem> {

    public final PermissionChecker permissionManager;
    public final ClockService serverTime;
    public final ReplayAvailabilityPolicy listingReplayRule;
    public final StringCatalog resourceDependencies;
    public final AppTypeResolver thirdPartyApp;
    public final MappingsHolder mappingsHolder;
    public final ActivityAccess deviceType;

    public CursorWatchTvItemMapper(PermissionChecker permissionManager,
                                   ClockService serverTime,
                                   ReplayAvailabilityPolicy listingReplayRule,
                                   StringCatalog resourceDependencies,
                                   AppTypeResolver thirdPartyApp,
                                   MappingsHolder mappingsHolder,
                                   ActivityAccess deviceType) {
        // A null argument makes construction throw, naming the parameter, before any field is set.
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(listingReplayRule, "listingReplayRule");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(thirdPartyApp, "thirdPartyApp");
        Intrinsics.checkNotNullParameter(mappingsHolder, "mappingsHolder");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.permissionManager = permissionManager;
        this.serverTime = serverTime;
        this.listingReplayRule = listingReplayRule;
        this.resourceDependencies = resourceDependencies;
        this.thirdPartyApp = thirdPartyApp;
        this.mappingsHolder = mappingsHolder;
        this.deviceType = deviceType;
    }

    @Override
    public WatchTvItem invoke(Cursor cursorListingModel, ChannelItem channelItem, DisplayConfig columnIndexes) {
        // All three inputs are required. Only the row the cursor currently points at is read.
        Intrinsics.checkNotNullParameter(cursorListingModel, "cursorListingModel");
        Intrinsics.checkNotNullParameter(channelItem, "channelItem");
        Intrinsics.checkNotNullParameter(columnIndexes, "columnIndexes");
        // Each DisplayConfig field is a column index, not a value. Start is read from the column
        // at segmentEnd and end from the column at bitrateLow, as the names stand.
        long start = cursorListingModel.getLong(columnIndexes.segmentEnd);
        long end = cursorListingModel.getLong(columnIndexes.bitrateLow);
        // Only an exact 1 sets the flag, so 0 or 2 both give false.
        boolean noLinearContent = cursorListingModel.getInt(columnIndexes.heightLow) == 1;
        String streamImage = noLinearContent ? null : channelItem.getStreamImage();
        String smallStreamImage = noLinearContent ? null : channelItem.getSmallStreamImage();

        String currentProgramTitle = cursorListingModel.getString(columnIndexes.widthHigh);
        // A null column value throws here, before the empty check.
        Intrinsics.checkNotNullExpressionValue(currentProgramTitle, "currentProgramTitle");
        if (currentProgramTitle.isEmpty()) {
            currentProgramTitle = resourceDependencies.getNoDataLabel();
        }

        // Applied after the empty fallback, so a flagged row shows the adult title even when its
        // own title is empty.
        if (noLinearContent) {
            currentProgramTitle = resourceDependencies.getAdultTitle();
        }

        // Both must hold: a column value of 1 and isPinRequired true.
        boolean repeatable = cursorListingModel.getInt(columnIndexes.heightHigh) == 1
                && permissionManager.isPinRequired();
        String replaySource = cursorListingModel.getString(columnIndexes.markerA);
        // Offsets are read as primitive longs. In the channel mapper the same slots take nullable
        // Longs from the listing.
        long drateRenVodStartOffset = cursorListingModel.getLong(columnIndexes.markerB);
        long drateRenVodEndOffset = cursorListingModel.getLong(columnIndexes.markerC);
        // Server sync time, not the device clock, is "now" for the replay icon.
        long currentTime = serverTime.getLastSyncTime();
        ListingTimeDetails timeDetails
                = new ListingTimeDetails(currentTime, start, end);
        ReplayAvailabilityData replayData = new ReplayAvailabilityData(
                channelItem.getDrateRenEnabled(),
                channelItem.getDrateRenAvailability(),
                channelItem.getStartOverAvailability(),
                channelItem.getDrateRenVosdalAvailability(),
                repeatable,
                ReplaySource.Companion.getByValue(replaySource),
                drateRenVodStartOffset,
                drateRenVodEndOffset
        );

        // appLinkModel stays null unless the channel is streamed through an external app.
        AppLinkModel appLinkModel = null;
        if (channelItem.isStreamedViaExternalApp()) {
            // external app handling
            ExternalAppBase appBase =
                    new ExternalAppBase(thirdPartyApp, mappingsHolder, deviceType);
            appLinkModel =
                    appBase.buildAppLink(channelItem.getExternalAppStreamUrls(), channelItem.getExternalAppName());
        }

        // The formatted start and end come from the bitrateHigh and widthLow columns, the id from
        // segmentStart, and the recording state from frameLimit. hasReminder is always false, and
        // both counts are 0.
        return new WatchTvItem(
                channelItem.getHomeChannelLogo(),
                streamImage,
                smallStreamImage,
                cursorListingModel.getString(columnIndexes.bitrateHigh),
                cursorListingModel.getString(columnIndexes.widthLow),
                start,
                end,
                cursorListingModel.getString(columnIndexes.segmentStart),
                noLinearContent,
                channelItem.getChannelTitle(),
                currentProgramTitle,
                channelItem.getOutOfHomeEnabled(),
                channelItem.getStationServiceId(),
                channelItem.getStationId(),
                channelItem.getStationVideo(),
                channelItem.isEntitled(),
                channelItem.isStreamedViaExternalApp(),
                appLinkModel,
                channelItem.getExternalAppName(),
                false,
                cursorListingModel.getString(columnIndexes.frameLimit),
                channelItem.isVisibleChannel(),
                listingReplayRule.getReplayIcon(timeDetails, replayData),
                0,
                0,
                channelItem.getStationVideo()
        );
    }
}
