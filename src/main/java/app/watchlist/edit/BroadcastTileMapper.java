/*
 * Maps a BroadcastItem to a poster tile. Adult items get the adult title and a placeholder image,
 * with no other text lines. Other items get the title, a series or subtitle line, the time left
 * until the entitlement ends, an unavailable or watched note, and playback progress.
 * ActionMapper.buildBar turns these actions into the text lines and icon description the tile is
 * built from.
 */
package app.watchlist.edit;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem;
import availability.AvailabilityFormatter;
import app.bookmarks.model.Bookmark;
import app.bookmarks.store.BroadcastItem;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.player.position.PlaybackProgressCalculator;
import app.tile.Tile;
import app.tile.TileColorScheme;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import kotlin.jvm.functions.Function1;

public final class BroadcastTileMapper implements Function1<BroadcastItem, Tile.PosterTile> {

    public final ActionMapper textLinesUtils;
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;

    public BroadcastTileMapper(ActionMapper textLinesUtils, StringCatalog resourceDependencies, ConfigProvider iconResourceProvider){

       this.textLinesUtils = textLinesUtils;
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
    }

    @Override
    public Tile.PosterTile invoke(BroadcastItem item) {


        ConfigProvider.ConfigFlags icnResProvider = iconResourceProvider.getFlags();

        Tile.PosterTile.PosterIndications indications = null;


       // Never reassigned, so adult2 below is null for every non-adult item.
       ActionItem.IconAction adult = null;

       ActionItem.TextAction.ContrastTextAction secondary = null;
       ActionItem.TextAction.SecondaryTextAction tertiary ;


       Tile.PosterTile.PosterImage posterImage;

       ActionItem.TextAction.PrimaryTextAction primary ;
       if (item.isAdult) {
            primary = new ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null, 6);
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(icnResProvider.getAdult());
            secondary = null;
            tertiary = null;
        }else {
            Bookmark bookmark =  item.bookmark;
           long duration = item.duration;
        long expirationTimeMillis = item.entitlementEnd;

            primary = new ActionItem.TextAction.PrimaryTextAction( item.title, true, null, 4);
            if(item.isEpisode){
                String episodeNumber = item.seriesEpisodeNumber;
               String seasonNumber = item.seriesNumber;
            // An episode shows season and episode only when both are non-empty; otherwise its
            // tertiary line is null.
            boolean noSeriesInfo = (seasonNumber == null || seasonNumber.length() == 0) || (episodeNumber == null || episodeNumber.length() == 0);

              tertiary = !noSeriesInfo ? new ActionItem.TextAction.SecondaryTextAction(resourceDependencies.getSeriesFormat(seasonNumber, episodeNumber), "") : null;
            }else
                tertiary = new ActionItem.TextAction.SecondaryTextAction(item.secondaryTitle, "");

           AvailabilityFormatter availabilityFormatter = new AvailabilityFormatter();
             // The availability text counts down to entitlementEnd.
             secondary = new ActionItem.TextAction.ContrastTextAction(availabilityFormatter.formatTimeUntilExpiry(expirationTimeMillis), "");
            // A missing bookmark counts as not completed.
            boolean completed = bookmark != null ? bookmark.isCompleted : false;
            // Not being go-playable takes precedence over watched: a completed bookmark on an item
            // that is not go-playable shows the unavailable text.
            String unavailable =!item.isGoPlayable ?  resourceDependencies.getUnavailableText() : completed ?  resourceDependencies.getWatchedText() : null;
            // The same text is passed as both values of the secondary action.
            TileTextLine line = unavailable != null ? ActionMapper.createItem(textLinesUtils, new ActionItem.TextAction.SecondaryTextAction(unavailable, unavailable), null, false, 6) : null;

            PlaybackProgressCalculator calculator = new PlaybackProgressCalculator();
// The percentage is derived from the bookmark against the item's duration.
int calculatedProgress = calculator.calculateProgressPercent(bookmark, duration, 0L);
            indications = new Tile.PosterTile.PosterIndications(calculatedProgress, line, null, null, 12);
            // item.imageModel must be non-null, because its logo is used as the poster image.
            posterImage= new Tile.PosterTile.PosterImage.PosterImageSingle(item.imageModel.logoImage, TileColorScheme.DEFAULT, icnResProvider.getLinear());


        }

        ActionItem.IconAction adult2 = item.isAdult? new ActionItem.IconAction(TileIcon.TileStatus.ADULT,resourceDependencies.getCatalogText().getAdultDescription()) : adult;

        // Argument order is the title, then the series or subtitle action, then the availability
        // action, with adult2 in the icon slot.
        TileTextLines tileTextLines = ActionMapper.buildBar(textLinesUtils,primary,tertiary,secondary,null, adult2,null, null, null,null,false,1000);


       // Only the adult branch leaves indications null, so adult tiles get an all-null indications
       // object instead.
       return new Tile.PosterTile(posterImage,
               indications == null ? new Tile.PosterTile.PosterIndications(null, null, null, null, 15) : indications,
               null,
                tileTextLines.primary,
                tileTextLines.secondary,
               tileTextLines.tertiary,
               null,
                tileTextLines.iconsDescription, 68);
    }
}
