/*
 * Maps a channel and its optional current listing to a WatchTvItem for display. With a listing, it
 * builds time details from server time and the listing's bounds, and replay data from channel
 * flags and listing offsets. It then asks ReplayAvailabilityPolicy two things: whether
 * isReplayOfferedNow holds, which swaps in the adult title and drops the stream images, and which
 * replay icon to show. Without a listing, the program fields are filled with nulls, zeros, false,
 * ReplayIcon.NONE and the no-data label. Channels streamed through an external app get an
 * AppLinkModel in both cases.
 */
package watchtv;

import app.activity.ActivityAccess;
import apptypes.AppTypeResolver;
import cursor.mapping.ExternalAppBase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.replay3.LiveTvListing;
import app.replay3.ReplayAvailabilityPolicy;
import app.metrics.StringCatalog;
import time.ClockService;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

public final class ChannelWatchTvItemMapper implements Function2<ChannelItem, LiveTvListing, WatchTvItem> {

    public final StringCatalog resourceDependencies;
    public final PermissionChecker permissionManager;
    public final ClockService serverTime;
    public final ReplayAvailabilityPolicy listingReplayRule;
    public final AppTypeResolver thirdPartyApp;
    public final MappingsHolder mappingsHolder;
    public final ActivityAccess deviceType;

    public ChannelWatchTvItemMapper(StringCatalog resourceDependencies,
                                    PermissionChecker permissionManager,
                                    ClockService serverTime,
                                    ReplayAvailabilityPolicy listingReplayRule,
                                    AppTypeResolver thirdPartyApp,
                                    MappingsHolder mappingsHolder,
                                    ActivityAccess deviceType) {
        // Each collaborator is checked before any field is assigned, so a null argument makes
        // construction throw, naming that parameter.
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(listingReplayRule, "listingReplayRule");
        Intrinsics.checkNotNullParameter(thirdPartyApp, "thirdPartyApp");
        Intrinsics.checkNotNullParameter(mappingsHolder, "mappingsHolder");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.resourceDependencies = resourceDependencies;
        this.permissionManager = permissionManager;
        this.serverTime = serverTime;
        this.listingReplayRule = listingReplayRule;
        this.thirdPartyApp = thirdPartyApp;
        this.mappingsHolder = mappingsHolder;
        this.deviceType = deviceType;
    }

    @Override
    public WatchTvItem invoke(ChannelItem channelItem, LiveTvListing listingModel) {
        // listingModel is not checked. A null listing selects the no-listing branch below.
        Intrinsics.checkNotNullParameter(channelItem, "channelItem");
        // Fetched once up front because both branches may show it.
        String noProgramTitle = resourceDependencies.getNoDataLabel();

        AppLinkModel appLinkModel = null;
        // appLinkModel stays null for channels not streamed externally and is passed unchanged
        // into whichever item is built.
        if (channelItem.isStreamedViaExternalApp()) {
            // external app handling
            ExternalAppBase appBase =
                    new ExternalAppBase(thirdPartyApp, mappingsHolder, deviceType);
            appLinkModel =
                    appBase.buildAppLink(channelItem.getExternalAppStreamUrls(), channelItem.getExternalAppName());
        }

        if (listingModel != null) {
            long start = listingModel.startTime;
            long end = listingModel.endTime;
            String replaySource = listingModel.replaySource;
            Long drateRenVodStartOffset = listingModel.drateRenVodStartOffset;
            Long drateRenVodEndOffset = listingModel.drateRenVodEndOffset;
            // Both conditions must hold: a repeatable listing with isPinRequired false gives
            // false.
            boolean repeatable = listingModel.repeatable
                    && permissionManager.isPinRequired();
            // "Now" is the server's last sync time, not the device clock. The same timeDetails
            // feeds both the isReplayOfferedNow check and getReplayIcon, so the two agree.
            ListingTimeDetails timeDetails =
                    new ListingTimeDetails(
                            serverTime.getLastSyncTime(),
                            start,
                            end
                    );
            // The raw replaySource string is mapped through ReplaySource.Companion.getByValue. The
            // start and end offsets stay nullable Longs here.
            ReplayAvailabilityData replayDetails = new ReplayAvailabilityData(
                    channelItem.getDrateRenEnabled(),
                    channelItem.getDrateRenAvailability(),
                    channelItem.getStartOverAvailability(),
                    channelItem.getDrateRenVosdalAvailability(),
                    repeatable,
                    ReplaySource.Companion.getByValue(replaySource),
                    drateRenVodStartOffset,
                    drateRenVodEndOffset
            );

            // The listing's adult and vodAdult flags are inputs too, so two listings with the same
            // times can differ.
            boolean isOfferedNow = listingReplayRule.isReplayOfferedNow(
                    timeDetails,
                    replayDetails,
                    listingModel.adult,
                    listingModel.vodAdult
            );
            String currentProgramTitle = listingModel.title;
            // title must be non-null; a null value throws NullPointerException at isEmpty.
            if (currentProgramTitle.isEmpty()) {
                currentProgramTitle = noProgramTitle;
            }

            // This runs after the empty-title fallback, so when isOfferedNow is true the adult
            // title replaces even the no-data label.
            if (isOfferedNow) {
                currentProgramTitle = resourceDependencies.getAdultTitle();
            }

            // Only the stream images are hidden. The channel logo and title still come from
            // channelItem.
            String smallStreamImage = isOfferedNow ? null : channelItem.getSmallStreamImage();
            String streamImage = isOfferedNow ? null : channelItem.getStreamImage();

            // Arguments are positional. isOfferedNow fills the same slot the cursor mapper fills
            // with its column flag, and getStationVideo is passed twice, in the 15th and last
            // positions.
            return new WatchTvItem(
                    channelItem.getHomeChannelLogo(),
                    streamImage,
                    smallStreamImage,
                    listingModel.startTimeFormatted,
                    listingModel.endTimeFormatted,
                    start,
                    end,
                    listingModel.id,
                    isOfferedNow,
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
                    listingModel.hasReminder,
                    listingModel.recordingState,
                    channelItem.isVisibleChannel(),
                    listingReplayRule.getReplayIcon(timeDetails, replayDetails),
                    listingModel.epgPos,
                    listingModel.epgFutureCount,
                    channelItem.getStationVideo()
            );

        } else {
            // Without a listing, the stream images are always shown. The formatted times, start,
            // end, id and recording state are null, the reminder and offered flags are false, the
            // icon is NONE, and both counts are 0.
            return new WatchTvItem(
                    channelItem.getHomeChannelLogo(),
                    channelItem.getStreamImage(),
                    channelItem.getSmallStreamImage(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    channelItem.getChannelTitle(),
                    noProgramTitle,
                    channelItem.getOutOfHomeEnabled(),
                    channelItem.getStationServiceId(),
                    channelItem.getStationId(),
                    channelItem.getStationVideo(),
                    channelItem.isEntitled(),
                    channelItem.isStreamedViaExternalApp(),
                    appLinkModel,
                    channelItem.getExternalAppName(),
                    false,
                    null,
                    channelItem.isVisibleChannel(),
                    ReplayIcon.NONE,
                    0,
                    0,
                    channelItem.getStationVideo()
            );
        }
    }
}
