/*
 * Turns a WatchTvItem into a watch-TV tile. Unlike the other two mappers, it does not consult any
 * mappings, so external playback depends only on the item's app name and link. Missing listing
 * times become "00:00". A third-party label is added to the icon description when the item plays
 * externally. That extended description, the titles and the times make up the accessibility text.
 * Progress uses the same elapsed-over-duration formula as the feed-item mapper.
 */
package channel.mapping;

import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem.IconAction;
import app.actions2.ActionMapper.ActionItem.TextAction;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.metrics.StringCatalog;
import app.cq5.ConfigProvider;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import app.util.text.StringHelper;
import time.ClockService;

public final class WatchTvItemMapper implements Function1<WatchTvItem, Tile.WatchTvTile> {

    public final ClockService serverTimeProvider;
    public final ConfigProvider countryConfig;
    public final ActionMapper textLinesUtils;
    public final StringCatalog resourceDependencies;

    public WatchTvItemMapper(ClockService serverTimeProvider, ConfigProvider countryConfig,
            ActionMapper textLinesUtils, StringCatalog resourceDependencies) {
        // The constructor stores its arguments without passing them through Intrinsics.C, unlike
        // the other two mappers.
        this.serverTimeProvider = serverTimeProvider;
        this.countryConfig = countryConfig;
        this.textLinesUtils = textLinesUtils;
        this.resourceDependencies = resourceDependencies;
    }

    @Override
    public Tile.WatchTvTile invoke(WatchTvItem item) {

        Intrinsics.C(item, "item");

        StringCatalog.CatalogText resources = this.resourceDependencies.getAccessibilityStrings();
        boolean canPlayOnExternalApp;
        // External playback needs a non-empty app name and a non-null link. No app-map check
        // applies in this mapper.
        if(item.isStreamedViaExternalApp()) {
            CharSequence appName = item.getExternalAppName();
            boolean appNameEmpty;
            if(appName != null && appName.length() != 0) {
                appNameEmpty = false;
            } else {
                appNameEmpty = true;
            }

            if(!appNameEmpty && item.getExternalAppLink() != null) {
                canPlayOnExternalApp = true;
            } else {
                canPlayOnExternalApp = false;
            }
        } else {
            canPlayOnExternalApp = false;
        }

        String listingStartTime = item.getCurrentListingStartTime();
        if(listingStartTime == null) {
            // The "00:00" substitute is used both on the secondary line and in the detailed
            // description, so the two always show the same times.
            listingStartTime = "00:00";
        }

        String listingEndTime = item.getCurrentListingEndTime();
        if(listingEndTime == null) {
            listingEndTime = "00:00";
        }

        TextAction.PrimaryTextAction primary = new TextAction.PrimaryTextAction(item.getCurrentProgramTitle(), null, null, 6);
        TextAction.SecondaryTextAction secondary = new TextAction.SecondaryTextAction(
                StringHelper.concatThree(listingStartTime, " - ", listingEndTime), null, 2);
        // Only the adult and out-of-home icons get catalog descriptions.
        IconAction adult = item.isAdult()
                ? new IconAction(TileIcon.TileStatus.ADULT, resources.getAdultDescription()) : null;
        IconAction replayIcon;
        // Depends on the ReplayIcon constant order in the same way as SelsaLiaChannelMapper.
        // These icons carry empty descriptions.
        switch(item.getReplayIcon().ordinal()) {
            case 1:
                replayIcon = new IconAction(TileIcon.TileStatus.REPLAY_NORMAL, "");
                break;
            case 2:
                replayIcon = new IconAction(TileIcon.TileStatus.REPLAY_GREYED_OUT, "");
                break;
            default:
                replayIcon = null;
                break;
        }

        IconAction outOfHome = item.isOutOfHomeEnabled()
                ? new IconAction(TileIcon.TileStatus.OUT_OF_HOME, resources.getOutOfHomeDescription()) : null;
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

        String iconsDescription = textLines.iconsDescription;
        // The label is added only to the text used for the detailed description; the tile's own
        // text lines are unchanged. For example, an icon description "Adult" becomes "Adult, "
        // followed by the third-party label.
        if(canPlayOnExternalApp) {
            iconsDescription = iconsDescription + ", "
                    + this.resourceDependencies.getAccessibilityStrings().getThirdPartyContentLabel();
        }

        // No detailed description when there is no channel title and no real program title
        boolean hasTitles;
        if(item.getChannelTitle().length() > 0) {
            hasTitles = true;
        } else {
            // When the channel title is empty, the program title must be non-empty and must not
            // match the catalog's no-data label before detailed text is built.
            hasTitles = item.getCurrentProgramTitle().length() > 0
                    && !Intrinsics.V(item.getCurrentProgramTitle(), this.resourceDependencies.getNoDataLabel());
        }

        String detailsContentDescription = null;
        WatchTvItem describedItem = hasTitles ? item : null;
        if(describedItem != null) {
            String describedChannelTitle = describedItem.getChannelTitle();
            String describedProgramTitle = describedItem.getCurrentProgramTitle();
            // The start and end times are already defaulted to "00:00" above, so only the two
            // titles need null substitution here.
            detailsContentDescription = resources.getWatchTvTileText(
                    describedChannelTitle == null ? "" : describedChannelTitle,
                    describedProgramTitle == null ? "" : describedProgramTitle,
                    iconsDescription,
                    listingStartTime, listingEndTime);
        }

        if(detailsContentDescription == null) {
            // Reached only when the item has no usable channel or program title.
            detailsContentDescription = resources.getWatchTvTileFallback();
        }

        String description = detailsContentDescription;
        String channelLogo = item.getChannelLogo();
        String channelTitle = item.getChannelTitle();
        // This mapper uses the full stream image as the thumbnail.
        String channelThumbnail = item.getStreamImage();
        int cqId = this.countryConfig.getLiveStillsUpdatePeriodMs();
        Tile.WatchTvTile.WatchTvProgress progress = new Tile.WatchTvTile.WatchTvProgress(item.getStartTime(), item.getEndTime());
        // Uses the same formula as PelveZoItemMapper: start 1000, end 3000 and sync 1500 give 25.
        // The result is not clamped and is 0 when either time is null. When start equals end, the
        // division yields NaN or infinity before the int cast.
        long current = this.serverTimeProvider.getLastSyncTime();
        Long startTime = item.getStartTime();
        Long endTime = item.getEndTime();
        int progressVal = 0;
        if(startTime != null && endTime != null) {
            long finalTime = endTime - startTime;
            progressVal = (int) (((double) (current - startTime) / (double) finalTime) * 100);
        }

        TileTextLine primaryLine = textLines.primary;
        TileTextLine secondaryLine = textLines.secondary;
        // Passes false as the tenth tile argument.
        return new Tile.WatchTvTile(channelLogo, channelTitle, channelThumbnail, cqId, progressVal, progress, primaryLine,
                secondaryLine, canPlayOnExternalApp, false, description);
    }
}
