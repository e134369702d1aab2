package app.watchlist.edit;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem;
import availability.AvailabilityFormatter;
import app.format.DateTimeFormatting;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tile.TileColorScheme;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import com.ralrevex.orionandroid.model.feeds.IFeedItem;
import kotlin.jvm.functions.Function1;
import text.StringFormatter;

/**
 * Maps an item of an on-demand feed lane to a poster tile. Replay items show the station (or the
 * provider) and their latest broadcast date, with no watched state. Other items show the provider
 * when content attribution is on, then the rental expiry or the episode count, and their watched
 * state and progress.
 */
public final class BroadcastItemMapper implements Function1<IFeedItem, Tile.PosterTile> {
    public final ActionMapper textLinesUtils;
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;
    public final StringFormatter highResMatcher;
    public final DateTimeFormatting timeFormatter;
    public final boolean contentAttributionEnabled;

    public BroadcastItemMapper(ActionMapper textLinesUtils, StringCatalog resourceDependencies, ConfigProvider iconResourceProvider, StringFormatter highResMatcher, DateTimeFormatting timeFormatter, boolean contentAttributionEnabled) {
        this.textLinesUtils = textLinesUtils;
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
        this.highResMatcher = highResMatcher;
        this.timeFormatter = timeFormatter;
        this.contentAttributionEnabled = contentAttributionEnabled;
    }

    @Override
    public Tile.PosterTile invoke(IFeedItem item) {
        ConfigProvider.ConfigFlags flags = iconResourceProvider.getFlags();
        ActionItem.TextAction.PrimaryTextAction primary;
        ActionItem.TextAction secondary = null;
        ActionItem.TextAction tertiary = null;
        ActionItem.IconAction adult = null;
        Tile.PosterTile.PosterIndications indications = null;
        Tile.PosterTile.PosterImage posterImage;
        if (item.isAdult()) {
            primary = new ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null, 6);
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(flags.getAdult());
            adult = new ActionItem.IconAction(TileIcon.TileStatus.ADULT, resourceDependencies.getCatalogText().getAdultDescription());
        } else if (item.isReplay()) {
            primary = new ActionItem.TextAction.PrimaryTextAction(item.getTitle(), true, null, 4);
            // The station is preferred; the provider is used when the station is null or empty.
            String station = item.getStation();
            secondary = new ActionItem.TextAction.SecondaryTextAction(station == null || station.length() == 0 ? item.getProvider() : station, "");
            Long startTime = item.getLatestBroadcastStartTime();
            if (startTime != null && startTime > 0) {
                tertiary = new ActionItem.TextAction.SecondaryTextAction(timeFormatter.createFormat(resourceDependencies.getDateFormat()).format(startTime), "");
            }
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSingle(FeedItemMapper.imageUrl(highResMatcher, item), TileColorScheme.DEFAULT, flags.getLinear());
        } else {
            primary = new ActionItem.TextAction.PrimaryTextAction(item.getTitle(), true, null, 4);
            if (contentAttributionEnabled) {
                secondary = new ActionItem.TextAction.SecondaryTextAction(item.getProvider(), "");
            }
            String groupType = item.getGroupType();
            // A series needs a non-empty group type and at least one episode. A rental expiry
            // takes priority over the episode count.
            boolean isSeries = groupType != null && groupType.length() > 0 && item.getEpisodesCount() > 0;
            if (item.getRentEntitlementEnd() > 0) {
                tertiary = new ActionItem.TextAction.ContrastTextAction(new AvailabilityFormatter().formatTimeUntilExpiry(item.getRentEntitlementEnd()), "");
            } else if (isSeries) {
                tertiary = new ActionItem.TextAction.SecondaryTextAction(resourceDependencies.getEpisodesSearchQuantity(item.getEpisodesCount()), "");
            }
            // Not playable takes precedence over watched.
            String label = !item.isGoPlayable() ? resourceDependencies.getUnavailableText() : item.isWatched() ? resourceDependencies.getWatchedText() : null;
            TileTextLine line = label != null ? ActionMapper.createItem(textLinesUtils, new ActionItem.TextAction.SecondaryTextAction(label, label), null, false, 6) : null;
            indications = new Tile.PosterTile.PosterIndications(item.isWatched() ? 100 : item.getProgressPercent(), line, null, null, 12);
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSingle(FeedItemMapper.imageUrl(highResMatcher, item), TileColorScheme.DEFAULT, flags.getOnDemand());
        }
        TileTextLines tileTextLines = ActionMapper.buildBar(textLinesUtils, primary, secondary, tertiary, null, adult, null, null, null, null, false, 1000);
        return new Tile.PosterTile(posterImage,
                indications == null ? new Tile.PosterTile.PosterIndications(null, null, null, null, 15) : indications,
                null, tileTextLines.primary, tileTextLines.secondary, tileTextLines.tertiary, null, tileTextLines.iconsDescription, 68);
    }
}
