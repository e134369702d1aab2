/*
 * Turns one PelveZo feed item into a watch-TV tile. It first decides whether the item can be
 * played in an external app, which needs the item's external-app fields and a non-empty app map in
 * the mappings holder. It then builds the title, time text and status icons through
 * ActionMapper.buildBar and writes an accessibility description from the catalog strings. Last, it
 * works out a progress percentage from the clock's last sync time. Each call reads only the
 * injected dependencies and the item, so one instance can map any number of items.
 */
package channel.mapping;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem.IconAction;
import app.actions2.ActionMapper.ActionItem.TextAction;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import time.ClockService;

public final class PelveZoItemMapper implements Function1<IPelveZoFeedModel.IPelveZoFeedItem, Tile.WatchTvTile> {

    public final ConfigProvider countryConfig;
    public final ClockService serverTime;
    public final ActionMapper textLinesUtils;
    public final PermissionChecker permissionManager;
    /**
     * Supplies the accessibility strings used for icon descriptions, the detailed tile text and
     * its fallback.
     */
    public final StringCatalog resourceDependencies;
    /**
     * The holder's current Mappings decide whether any item may report external-app playback.
     */
    public final MappingsHolder mappingHolder;

    public PelveZoItemMapper(ConfigProvider countryConfig, ClockService serverTime, ActionMapper textLinesUtils,
            PermissionChecker permissionManager, StringCatalog resourceDependencies,
            MappingsHolder mappingHolder) {
        Intrinsics.C(countryConfig, "countryConfig");
        Intrinsics.C(serverTime, "serverTime");
        Intrinsics.C(textLinesUtils, "textLinesUtils");
        Intrinsics.C(permissionManager, "permissionManager");
        Intrinsics.C(resourceDependencies, "resourceDependencies");
        Intrinsics.C(mappingHolder, "mappingHolder");
        this.countryConfig = countryConfig;
        this.serverTime = serverTime;
        this.textLinesUtils = textLinesUtils;
        this.permissionManager = permissionManager;
        this.resourceDependencies = resourceDependencies;
        this.mappingHolder = mappingHolder;
    }

    @Override
    public Tile.WatchTvTile invoke(IPelveZoFeedModel.IPelveZoFeedItem item) {

        Intrinsics.C(item, "item");

        // A null Mappings and an empty app map are treated the same, as no mappings. Either way
        // mappingsEmpty is true, and the item cannot play externally even when its own app name
        // and URL are present.
        Mappings mappings = this.mappingHolder.mappings;
        boolean mappingsEmpty;
        if(mappings != null && !mappings.getAppMap().isEmpty()) {
            mappingsEmpty = false;
        } else {
            mappingsEmpty = true;
        }

        StringCatalog.CatalogText resources = this.resourceDependencies.getAccessibilityStrings();
        boolean canPlayOnExternalApp = false;
        // All four conditions must hold: the item streams via an external app, the app name is
        // non-empty, the stream URL is non-empty, and the app map is non-empty. For example, a
        // named app with a stream URL of "" gives false.
        if(item.isStreamedViaExternalApp()) {
            CharSequence externalAppName = item.getExternalAppNameString();
            if(externalAppName != null && externalAppName.length() != 0) {
                CharSequence externalAppStreamUrl = item.getExternalAppStreamUrlString();
                canPlayOnExternalApp = externalAppStreamUrl != null && externalAppStreamUrl.length() != 0
                        && !mappingsEmpty;
            }
        }
        // The replay icon below depends only on this flag. It is true just for replay items when
        // the permission checker reports that a PIN is required.
        boolean isFreeToWatch = item.isReplay()
                && this.permissionManager.isPinRequired();

        String programTitle = item.getTitle();
        TextAction.PrimaryTextAction primary = new TextAction.PrimaryTextAction(programTitle, null, null, 6);
        // String concatenation turns a null start or end time into the text "null" on the tile
        // line. The description built below substitutes empty strings instead.
        String timeString = item.getStartTimeAsString() + " - " + item.getEndTimeAsString();
        TextAction.SecondaryTextAction secondary = new TextAction.SecondaryTextAction(timeString, "");
        // Each optional icon is null when its flag is off. buildBar receives the adult, replay and
        // out-of-home icons in that order.
        IconAction adult = item.isAdult()
                ? new IconAction(TileIcon.TileStatus.ADULT, resources.getAdultDescription()) : null;
        IconAction replayIcon = isFreeToWatch
                ? new IconAction(TileIcon.TileStatus.REPLAY_NORMAL, resources.getReplayDescription()) : null;
        IconAction outOfHome = item.isOutOfHomeEnabled()
                ? new IconAction(TileIcon.TileStatus.OUT_OF_HOME, resources.getOutOfHomeDescription()) : null;

        // The returned lines supply the tile's primary and secondary text. Their iconsDescription
        // is inserted into the detailed accessibility text.
        TileTextLines textLines = ActionMapper.buildBar(this.textLinesUtils,
                primary,
                secondary,
                null,
                null,
                adult,
                replayIcon,
                outOfHome,
                null,
                null,
                false,
                908);

        // A detailed description is only built when the item has a title or a station title
        boolean hasTitles;
        CharSequence title = item.getTitle();
        if(title == null || title.length() == 0) {
            CharSequence stationTitle = item.getStationTitle();
            // The station title is looked at only when the program title is null or empty. So a
            // titled item never depends on its station title for this check.
            hasTitles = stationTitle != null && stationTitle.length() != 0;
        } else {
            hasTitles = true;
        }

        String detailsContentDescription = null;
        // The item is read through its feed item type. Null fields become empty strings in the
        // description.
        IPelveZoFeedModel.IPelveZoFeedItem describedItem = hasTitles ? item : null;
        if(describedItem != null) {
            String stationTitle = describedItem.getStationTitle();
            String itemTitle = describedItem.getTitle();
            String startTimeAsString = describedItem.getStartTimeAsString();
            String endTimeAsString = describedItem.getEndTimeAsString();
            // The catalog text takes its arguments in this order: station title, program title,
            // icon descriptions, start time, end time.
            detailsContentDescription = resources.getWatchTvTileText(stationTitle == null ? "" : stationTitle,
                    itemTitle == null ? "" : itemTitle,
                    textLines.iconsDescription,
                    startTimeAsString == null ? "" : startTimeAsString,
                    endTimeAsString == null ? "" : endTimeAsString);
        }

        // The fallback text is used only when the item has neither a title nor a station title.
        String description = detailsContentDescription == null
                ? resources.getWatchTvTileFallback() : detailsContentDescription;
        String channelLogo = item.getChannelLogo();
        String channelTitle = item.getStationTitle();
        String channelThumbnail = item.getStreamImageSmall();
        // Despite its name, cqId holds the config's live-stills update period in milliseconds. It
        // is passed as the tile's fourth argument.
        int cqId = this.countryConfig.getLiveStillsUpdatePeriodMs();
        // The progress object keeps the raw start and end times, separate from the integer
        // percentage worked out below.
        Tile.WatchTvTile.WatchTvProgress progress = new Tile.WatchTvTile.WatchTvProgress(item.getStartTime(), item.getEndTime());
        long current = this.serverTime.getLastSyncTime();
        Long startTime = item.getStartTime();
        Long endTime = item.getEndTime();
        int progressVal = 0;
        if(startTime != null && endTime != null) {
            long finalVal = endTime - startTime;
            // The percentage is elapsed time over duration, times 100, truncated toward zero by
            // the int cast. It is not clamped: start 0, end 4000 and sync 5000 give 125. A sync
            // time before the start gives a negative value, and start 0, end 3000, sync 1000 gives
            // 33.
            progressVal = (int) (((double) (current - startTime) / (double) finalVal) * 100);
        }

        TileTextLine primaryLine = textLines.primary;
        TileTextLine secondaryLine = textLines.secondary;
        // This mapper passes true as the tenth tile argument, where the other two mappers pass
        // false.
        return new Tile.WatchTvTile(channelLogo, channelTitle, channelThumbnail, cqId, progressVal, progress, primaryLine, secondaryLine,
                canPlayOnExternalApp, true, description);
    }
}
