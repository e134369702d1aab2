/*
 * Turns one recommendation item into a poster tile. Adult items get a placeholder image and only
 * an adult title. Other items get a title, a channel line, a timing or episode line, a status line
 * and a portrait or episode image. Text lines are built through ActionMapper.buildBar. The click
 * and tracking data key the tile by listing id for linear items and by media group id otherwise.
 * Only lineBuilder is created here; the other collaborators are passed in.
 */
package recommendation.mapping;

import com.ralrevex.orionandroid.model.recommendations.RecommendationItem;

import app.actions2.ActionMapper;
import availability.AvailabilityFormatter;
import app.format.DateTimeFormatting;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;
import text.StringFormatter;
import app.tile.Tile;
import app.tile.TileClickParams;
import app.tile.TileDetailsParams;
import app.tile.TileIcon;
import app.tile.TileTrackingParams;
import app.tile.TileTextLine;
import app.tile.TileTextLines;

import kotlin.NoWhenBranchMatchedException;

import app.functional2.l;

import app.kotlin.internal.j;

public final class RecommendationCardMapper implements l<RecommendationItem, Tile.PosterTile> {
    /**
     * Passed to highResMatcher.buildTitle together with the portrait image.
     */
    private static final int BITRATE = 5;

    public final ActionMapper textLinesUtils;
    public final DateTimeFormatting timeFormatter;
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;
    public final StringFormatter highResMatcher;
    public final AvailabilityFormatter lineBuilder;

    public RecommendationCardMapper(ActionMapper textLinesUtils, DateTimeFormatting timeFormatter,
            StringCatalog resourceDependencies, ConfigProvider iconResourceProvider, StringFormatter highResMatcher) {
        j.C(textLinesUtils, "textLinesUtils");
        j.C(timeFormatter, "timeFormatter");
        j.C(resourceDependencies, "resourceDependencies");
        j.C(iconResourceProvider, "iconResourceProvider");
        j.C(highResMatcher, "highResMatcher");
        this.textLinesUtils = textLinesUtils;
        this.timeFormatter = timeFormatter;
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
        this.highResMatcher = highResMatcher;
        lineBuilder = new AvailabilityFormatter();
    }

    @Override
    public Tile.PosterTile invoke(RecommendationItem item) {
        j.C(item, "item");
        boolean adult = item.isAdult();
        Tile.PosterTile.PosterIndications indications = null;
        ActionMapper.ActionItem.IconAction adultFlag;
        // The adult icon is added whenever the item is adult, beside the adult title set below.
        if (adult) {
            adultFlag = new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.ADULT,
                    resourceDependencies.getAdultTitle());
        } else {
            adultFlag = null;
        }
        ActionMapper.ActionItem.IconAction replayIcon;
        if (item.isReplay()) {
            replayIcon = new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.REPLAY_NORMAL,
                    resourceDependencies.getCatalogText().getReplayLabel());
        } else {
            replayIcon = null;
        }
        Tile.PosterTile.PosterImage posterImage;
        ActionMapper.ActionItem.TextAction.PrimaryTextAction primary;
        ActionMapper.ActionItem.TextAction.SecondaryTextAction secondary;
        ActionMapper.ActionItem.TextAction tertiary;
        // Adult items hide the title, channel, timing, status and artwork, so indications stays
        // null and the empty default is used at the end.
        if (item.isAdult()) {
            primary = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(),
                    null, null, 6);
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(
                    iconResourceProvider.getFlags().getAdult());
            secondary = null;
            tertiary = null;
        } else {
            long startTime = item.getStartTime();
            String channelName = item.getProvider();
            String title = item.getTitle();
            primary = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(title, Boolean.TRUE, null, 4);
            // the channel name is only shown for listings
            if (channelName != null && channelName.length() != 0) {
                String listingId = item.getListingId();
                // VodCursorMapper sets a null listing id, so VOD items never reach this branch.
                if (listingId != null && listingId.length() != 0) {
                    secondary = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(channelName, null, 2);
                } else {
                    secondary = null;
                }
            } else {
                secondary = null;
            }
            // The third line uses the first case that applies: rent expiry, then start time for
            // linear or replay items, then episode count for series. For example, a rented item
            // with an end of 5000 shows its expiry even if it is linear. Unrented VOD items and
            // listings carry Long.MIN_VALUE and fall through.
            if (item.getRentEntitlementEnd() > 0L) {
                tertiary = new ActionMapper.ActionItem.TextAction.ContrastTextAction(
                        lineBuilder.formatTimeUntilExpiry(item.getRentEntitlementEnd()), null, 2);
            } else if (startTime > 0L && (item.isLinear() || item.isReplay())) {
                // VodCursorMapper's default of -1 for a missing start time fails this positive
                // check, and so does a listing's default of 0.
                tertiary = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                        timeFormatter.createFormat(resourceDependencies.getTimePattern()).formatMillis(startTime),
                        null, 2);
            } else if (item.isSeries()) {
                tertiary = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                        resourceDependencies.getEpisodesCountText(item.getEpisodesCount()), null, 2);
            } else {
                tertiary = null;
            }
            String statusText;
            // Non-playable takes priority over watched, so a watched item that cannot be played
            // shows the non-streamable label.
            if (!item.isGoPlayable()) {
                statusText = resourceDependencies.getNonStreamableTileLabel();
            } else if (item.isWatched()) {
                statusText = resourceDependencies.getWatchedText();
            } else {
                statusText = null;
            }
            TileTextLine statusLine = statusText != null
                    ? ActionMapper.createItem(textLinesUtils,
                            new ActionMapper.ActionItem.TextAction.SecondaryTextAction(statusText, statusText), null,
                            false, 6)
                    : null;
            String imagePortrait = item.getImagePortrait();
            // A non-empty portrait image is passed through highResMatcher; otherwise the episode
            // poster is used as it is.
            String imageUrl = imagePortrait != null && imagePortrait.length() != 0
                    ? highResMatcher.buildTitle(BITRATE, item.getImagePortrait()) : item.getEpisodePoster();
            boolean linear = item.isLinear();
            int placeholder;
            // The placeholder image depends only on whether the item is linear.
            if (linear) {
                placeholder = iconResourceProvider.getFlags().getLinear();
            } else {
                if (linear) {
                    throw new NoWhenBranchMatchedException();
                }
                placeholder = iconResourceProvider.getFlags().getOnDemand();
            }
            Tile.PosterTile.PosterImage.PosterImageSingle posterImageSingle =
                    new Tile.PosterTile.PosterImage.PosterImageSingle(imageUrl, null, placeholder, 2);
            // Progress and the status line are carried only for non-adult items.
            indications = new Tile.PosterTile.PosterIndications(item.getProgressPercent(), statusLine, null, null, 12);
            posterImage = posterImageSingle;
        }
        // The adult and replay icons go in beside the three text lines, and the tile takes its
        // primary, secondary and tertiary lines and its icon description from the returned bar.
        TileTextLines bar = ActionMapper.buildBar(textLinesUtils, primary, secondary, tertiary, null, adultFlag,
                replayIcon, null, null, null, false, 968);
        // The tracking title is built from the provider, the title and the start time formatted
        // with the system date pattern, joined with / by StringUtils.joinNonEmpty.
        String description = StringUtils.joinNonEmpty("/", true, item.getProvider(), item.getTitle(),
                timeFormatter.createFormat(resourceDependencies.getSystemDatePattern()).formatMillis(item.getStartTime()));
        j.B(description, "contentTitle");
        TileTrackingParams metadata = new TileTrackingParams(description, item.getListingId(), item.getMediaGroupId(), null,
                null, null, null, null, null);
        // Linear items open the titlecard with type 0, and all other items with type 1.
        Integer titlecardType = !item.isLinear() ? 1 : 0;
        // The box set view opens only for a show-type group that is flagged as a box set. Any
        // other group type, including the empty one that VodCursorMapper gives for a null value,
        // leaves it false.
        boolean openBoxSet = j.V(item.getGroupType(), "show") && item.isBoxSet();
        TileClickParams.TileClickAction.Titlecard clickAction =
                new TileClickParams.TileClickAction.Titlecard(titlecardType, openBoxSet);
        TileClickParams clickParams = new TileClickParams(clickAction, item.getListingId(), item.getMediaItemId(),
                item.getMediaGroupId());
        String id;
        // Linear items are identified by listing id and all others by media group id; a null id
        // becomes empty in the details params.
        if (item.isLinear()) {
            id = item.getListingId();
        } else {
            id = item.getMediaGroupId();
        }
        TileDetailsParams detailsParams = new TileDetailsParams(id == null ? "" : id, clickParams, metadata);
        // Adult items, which never set indications, get a new empty set instead of null.
        Tile.PosterTile.PosterIndications tileIndications = indications == null
                ? new Tile.PosterTile.PosterIndications(null, null, null, null, 15) : indications;
        return new Tile.PosterTile(posterImage, tileIndications, null, bar.primary, bar.secondary, bar.tertiary,
                detailsParams, bar.iconsDescription, 4);
    }
}
