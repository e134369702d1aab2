/*
 * Maps an EditorialItem to a poster tile. Adult items get the adult title, a placeholder image and
 * an adult icon. Other items get the title, an episode count for series, a portrait poster, an
 * unavailable or watched note, and progress. Text lines come from ActionMapper.buildBar, which
 * receives no tertiary action.
 */
package app.watchlist.edit;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem;
import app.editorial.EditorialItem;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import kotlin.jvm.functions.Function1;
import text.StringFormatter;

public final class ChannelTileMapper implements Function1<EditorialItem, Tile.PosterTile> {

    public final ActionMapper textLinesUtils;
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;
    public final StringFormatter highResMatcher;

    public ChannelTileMapper(ActionMapper textLinesUtils, StringCatalog resourceDependencies, ConfigProvider iconResourceProvider, StringFormatter highResMatcher){

        this.textLinesUtils = textLinesUtils;
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
        this.highResMatcher = highResMatcher;
    }

    @Override
    public Tile.PosterTile invoke(EditorialItem editorialItem) {


        ConfigProvider.ConfigFlags icnResProvider = iconResourceProvider.getFlags();

        Tile.PosterTile.PosterIndications indications = null;

        ActionItem.TextAction.PrimaryTextAction primary;
        ActionItem.IconAction adult = null;
        ActionItem.TextAction.SecondaryTextAction secondary = null;
        Tile.PosterTile.PosterImage posterImage;
        if (editorialItem.isAdult) {
             primary = new ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null,6);
            int icnRes = icnResProvider.getAdult();
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(icnRes);
            adult = new ActionItem.IconAction(TileIcon.TileStatus.ADULT, resourceDependencies.getCatalogText().getAdultDescription());
        }else {
           String title = editorialItem.title;
             // The third value joins the title and the catalog's channel title with a space; title
             // "News" gives "News " followed by that text.
             primary = new ActionItem.TextAction.PrimaryTextAction(title,true,title + " " + resourceDependencies.getCatalogText().getChannelTitle());
            String secondaryText;
            if (editorialItem.isSeries) {
                int episodeCount = editorialItem.episodeCount;
               // Series with zero or negative counts, and all non-series items, get an empty
               // string rather than no line.
               secondaryText = episodeCount > 0 ? resourceDependencies.getEpisodesCountText(episodeCount) : "";
            }else {
                secondaryText = "";
            }
            secondary = new ActionItem.TextAction.SecondaryTextAction(secondaryText, null,2);
            int size = icnResProvider.getLinear();
            // imagePortrait must be non-null. An empty one falls back to episodePoster; otherwise
            // it is passed through buildTitle.
            String poster = editorialItem.imagePortrait.length() == 0 ? editorialItem.episodePoster : highResMatcher.buildTitle(5, editorialItem.imagePortrait);
            posterImage= new Tile.PosterTile.PosterImage.PosterImageSingle(poster,null, size,2);
            // Not being go-playable takes precedence over watched.
            String unavailable = !editorialItem.isGoPlayable  ?  resourceDependencies.getUnavailableText() : editorialItem.isWatched ?  resourceDependencies.getWatchedText() :null;
            TileTextLine progr = unavailable != null ? ActionMapper.createItem(textLinesUtils, new ActionItem.TextAction.SecondaryTextAction(unavailable, unavailable), null,false,6) : null;
            // Progress is taken straight from the item's progressPercent.
            indications = new Tile.PosterTile.PosterIndications(editorialItem.progressPercent, progr, null,null,12);

        }
        TileTextLines tileTextLines = ActionMapper.buildBar(
                textLinesUtils,
                primary,
                secondary,
                null,
                null,
                adult,
                null,
                null,
                null,
                null,
                false, 1004);

        // Only adult items arrive here with null indications, and they get an all-null object.
        indications = indications == null ? new Tile.PosterTile.PosterIndications(null, null, null, null, 15) : indications;

        return new Tile.PosterTile(posterImage,
                indications,
                null,
                tileTextLines.primary,
                tileTextLines.secondary,
                tileTextLines.tertiary,
                null,
                tileTextLines.iconsDescription, 68);
    }

}
