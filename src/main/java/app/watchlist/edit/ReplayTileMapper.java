/*
 * Maps a continue-watching item to a poster tile. Adult items get the adult title, a placeholder
 * and no text lines. Other items get the title, then either a series line or a provider line with
 * an expiry or broadcast date, plus an unavailable note and progress. The adult and replay icons
 * are worked out for every item and passed with the text actions to ActionMapper.buildBar.
 */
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
import continuewatching2.ContinueWatchingItem;
import kotlin.jvm.functions.Function1;

public final class ReplayTileMapper implements Function1<ContinueWatchingItem, Tile.PosterTile> {
    public final ActionMapper textLinesUtils;
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;
    public final DateTimeFormatting timeFormatter;

    public ReplayTileMapper(ActionMapper textLinesUtils, StringCatalog resourceDependencies, ConfigProvider iconResourceProvider, DateTimeFormatting timeFormatter){
this.textLinesUtils = textLinesUtils;
this.resourceDependencies = resourceDependencies;
this.iconResourceProvider = iconResourceProvider;
this.timeFormatter = timeFormatter;
    }
    @Override
    public Tile.PosterTile invoke(ContinueWatchingItem item) {

        StringCatalog.CatalogText catalog = this.resourceDependencies.getCatalogText();
        Tile.PosterTile.PosterIndications posterIndications = null;

        // Set before the branch, so adult tiles also carry the adult icon description.
        ActionItem.IconAction adult = item.isAdult ? new ActionItem.IconAction(TileIcon.TileStatus.ADULT, catalog.getAdultDescription()) : null;
        ActionItem.TextAction.PrimaryTextAction primaryAction;

        ActionItem.IconAction replay = null;
        ActionItem.TextAction.SecondaryTextAction secondary;
        ActionItem.TextAction.SecondaryTextAction tertiary = null;

        // Ordinal 1 gives the normal replay icon and ordinal 2 the greyed one; any other constant
        // leaves replay null.
        switch (item.replayIcon.ordinal()) {
            case 1:
                replay = new ActionItem.IconAction(TileIcon.TileStatus.REPLAY_NORMAL, catalog.getReplayDescription());
                break;
            case 2:
                replay = new ActionItem.IconAction(TileIcon.TileStatus.REPLAY_GREYED_OUT, catalog.getReplayDescription());
                break;

        }


        Tile.PosterTile.PosterImage posterImage;
        if (item.isAdult) {
            primaryAction = new ActionItem.TextAction.PrimaryTextAction(
                    this.resourceDependencies.getAdultTitle(), null, null, 6
            );

            posterImage =
                    new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(
                            this.iconResourceProvider.getFlags().getAdult());

            secondary = null;
            tertiary = null;
        } else {
            String expirationAvailabilityText = "";

            Long expirationTime = item.expirationDate;


            if (expirationTime != null) {
                AvailabilityFormatter availabilityFormatter = new AvailabilityFormatter();

                // Only a non-null expiration date produces text; an empty string later counts as
                // no expiry.
                expirationAvailabilityText = availabilityFormatter.formatRemainingWithin(expirationTime, 3);
            } else {
                expirationAvailabilityText = "";
            }


            // title must be non-null; an empty title is replaced by the not-available text.
            primaryAction = new ActionItem.TextAction.PrimaryTextAction(item.title.length() == 0 ? this.resourceDependencies.getContinueWatchingTitleNotAvailable() : item.title, true, null, 4);

           // A null, zero or negative start time counts as no broadcast time.
           boolean hasTime = (item.latestBroadcastStartTime == null || item.latestBroadcastStartTime <= 0)?  false : true;
            // Any one of replay availability, a start time or expiry text switches the tile to the
            // provider layout.
            boolean displayReplay = item.replayIcon.isReplayAvailable() || hasTime || expirationAvailabilityText.length() > 0;

            if ( !displayReplay) {
                String seriesEpisodeNumber = item.seriesEpisodeNumber;
                String seriesNumber = item.seriesNumber;
                // The series numbers are read only when isSeries is true, and then both must be
                // non-null; a series with either number empty gets no secondary line.
                secondary = item.isSeries && seriesNumber.length() > 0 && seriesEpisodeNumber.length() > 0 ? new ActionItem.TextAction.SecondaryTextAction(this.resourceDependencies.getSeriesFormat(seriesNumber, seriesEpisodeNumber), "") : null;
            } else {
                secondary = new ActionItem.TextAction.SecondaryTextAction(item.provider, "");
                // Expiry text wins over the broadcast date: an item with both shows only the
                // expiry, and an item with neither keeps tertiary null.
                if (expirationAvailabilityText.length() > 0) {
                    tertiary = new ActionItem.TextAction.SecondaryTextAction(expirationAvailabilityText, "");
                } else if (hasTime) {
                    // The start time is formatted with the catalog's date format.
                    tertiary = new ActionItem.TextAction.SecondaryTextAction(timeFormatter.createFormat(this.resourceDependencies.getDateFormat()).format(item.latestBroadcastStartTime), "");

                }
            }
            // No watched note is produced here; the unavailable text appears only for items that
            // have replay but are not go-playable.
            String progressReplay = !item.isGoPlayable && item.isReplayAvailable ? this.resourceDependencies.getUnavailableText() : null;
            TileTextLine line = progressReplay != null ? ActionMapper.createItem( this.textLinesUtils, new ActionItem.TextAction.SecondaryTextAction(progressReplay, progressReplay), null, false, 6) : null;

            posterIndications = new Tile.PosterTile.PosterIndications(item.progressPercent, line, null, null, 12);

            String imageUrl = item.imageUrlPortrait;
            // An empty portrait URL is treated like null, so the tile falls back to item.poster.
            String imageUrlPortrait = imageUrl != null && imageUrl.length() != 0 ? imageUrl : null;
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSingle(

                    imageUrlPortrait == null ? item.poster : imageUrlPortrait,
                    TileColorScheme.DEFAULT,
                    this.iconResourceProvider.getFlags().getLinear()
            );

        }
 // Order is title, secondary, tertiary, then the adult icon and the replay icon.
 TileTextLines tileTextLines = ActionMapper.buildBar(this.textLinesUtils,
                primaryAction,

                secondary,

                tertiary,null,
                adult,

                replay,null, null,null,false,968);


        // Adult items reach here with null indications and get an all-null object.
        return new Tile.PosterTile(posterImage,
                posterIndications == null ? new Tile.PosterTile.PosterIndications(null, null, null, null, 15) : posterIndications,
                null, tileTextLines.primary,
                tileTextLines.secondary,
                tileTextLines.tertiary,null,
                tileTextLines.iconsDescription,
                68
        );
    }

}
