/*
 * Turns a list of channels into WatchTvItems, one per channel that passes an entitlement and
 * station-id filter, and maps each with its replay state from ReplayTracker. One
 * ChannelWatchTvItemMapper built from the injected services is reused for every channel. The
 * result pairs the items with the tracker's replay offset.
 */
package app.watchtv;

import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItemsModel;

import app.activity.ActivityAccess;
import app.channellist.ChannelSource;
import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayTracker;
import app.replay3.LiveTvListing;
import apptypes.AppTypeResolver;
import time.ClockService;
import watchtv.ChannelWatchTvItemMapper;
import app.task.ThrowingTask;
import app.query.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class WatchTvItemsLoader extends ThrowingTask {

    public final ff0.c_2<PermissionChecker> metadataProvider = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<StringCatalog> eventProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ReplayTracker> versionProvider = lh0.b_2.B(ReplayTracker.class, null, null, 6);
    public final ff0.c_2<ClockService> clockProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<ReplayAvailabilityPolicy> settingsProvider = lh0.b_2.B(ReplayAvailabilityPolicy.class, null, null, 6);
    public final ff0.c_2<AppTypeResolver> entitlementProvider = lh0.b_2.B(AppTypeResolver.class, null, null, 6);
    public final ff0.c_2<MappingsHolder> mappingsProvider = lh0.b_2.B(MappingsHolder.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> stationProvider = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final List<ChannelItem> channels;
    /**
     * When non-null it must be a WatchTvLoaderRef, because executeChecked casts it to reach the
     * loader's hasAppMap flag.
     */
    public final ChannelSource.Filter loaderRef;

    public WatchTvItemsLoader(List<ChannelItem> channels, ChannelSource.Filter loaderRef) {
        this.channels = channels;
        this.loaderRef = loaderRef;
    }

    @Override
    public Object executeChecked() throws Exception {
        int size = channels.size();
        List<WatchTvItem> items = new ArrayList<>();

        ReplayTracker replayTracker = versionProvider.getValue();
        // Read once before the loop; a station with no entry passes null to the mapper.
        Map<String, LiveTvListing> replayTimeMap = replayTracker.getReplayStates();

        ChannelWatchTvItemMapper channelWatchTvItemMapper = new ChannelWatchTvItemMapper(
                eventProvider.getValue(),
                metadataProvider.getValue(),
                clockProvider.getValue(),
                settingsProvider.getValue(),
                entitlementProvider.getValue(),
                mappingsProvider.getValue(),
                stationProvider.getValue()
        );

        for (int i = 0; i < size; i++) {
            ChannelItem channel = channels.get(i);
            // A null filter keeps every channel. Otherwise a channel needs a non-empty station id,
            // and also entitlement unless the loader has an app map and the channel streams
            // through an external app. Example: with an app map an unentitled external-app channel
            // is kept, but without one it is skipped.
            if (loaderRef == null || (!((WatchTvLoaderRef) loaderRef).loader.hasAppMap
                    || !channel.isStreamedViaExternalApp() ? !StringUtils.isEmptyValue(channel.getStationId())
                    && channel.isEntitled() : !StringUtils.isEmptyValue(channel.getStationId()))) {
                items.add(channelWatchTvItemMapper.invoke(channel, replayTimeMap.get(channel.getStationId())));
            }
        }
        return new WatchTvItemsModel(items, replayTracker.getReplayOffset());
    }
}
