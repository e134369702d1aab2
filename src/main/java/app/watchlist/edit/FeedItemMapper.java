package app.watchlist.edit;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem;
import availability.AvailabilityFormatter;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tile.TileColorScheme;
import app.tile.TileIcon;
import app.tile.TileTextLines;
import com.ralrevex.orionandroid.model.feeds.IFeedItem;
import kotlin.jvm.functions.Function1;
import text.StringFormatter;

/**
 * Maps an item of a provider feed to a poster tile. The second line is the provider when content
 * attribution is on; the third is the rental expiry, or the episode count of a series. Provider
 * tiles show no watched state or progress.
 */
public final class FeedItemMapper implements Function1<IFeedItem, Tile.PosterTile> {
    public final ActionMapper textLinesUtils;
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;
    public final StringFormatter highResMatcher;
    public final boolean contentAttributionEnabled;

    public FeedItemMapper(ActionMapper textLinesUtils, StringCatalog resourceDependencies, ConfigProvider iconResourceProvider, StringFormatter highResMatcher, boolean contentAttributionEnabled) {
        this.textLinesUtils = textLinesUtils;
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
        this.highResMatcher = highResMatcher;
        this.contentAttributionEnabled = contentAttributionEnabled;
    }

    @Override
    public Tile.PosterTile invoke(IFeedItem item) {
        ConfigProvider.ConfigFlags flags = iconResourceProvider.getFlags();
        ActionItem.TextAction.PrimaryTextAction primary;
        ActionItem.TextAction.SecondaryTextAction secondary = null;
        ActionItem.TextAction tertiary = null;
        ActionItem.IconAction adult = null;
        Tile.PosterTile.PosterImage posterImage;
        if (item.isAdult()) {
            primary = new ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null, 6);
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(flags.getAdult());
            adult = new ActionItem.IconAction(TileIcon.TileStatus.ADULT, resourceDependencies.getCatalogText().getAdultDescription());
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
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSingle(imageUrl(highResMatcher, item), TileColorScheme.DEFAULT, flags.getOnDemand());
        }
        TileTextLines tileTextLines = ActionMapper.buildBar(textLinesUtils, primary, secondary, tertiary, null, adult, null, null, null, null, false, 1000);
        return new Tile.PosterTile(posterImage, new Tile.PosterTile.PosterIndications(null, null, null, null, 15), null,
                tileTextLines.primary, tileTextLines.secondary, tileTextLines.tertiary, null, tileTextLines.iconsDescription, 68);
    }

    /**
     * The portrait image, sized through highResMatcher, is preferred; the poster is the fallback.
     */
    static String imageUrl(StringFormatter highResMatcher, IFeedItem item) {
        String portrait = item.getImageUrlPortrait();
        return portrait != null && portrait.length() > 0 ? highResMatcher.buildTitle(5, portrait) : item.getPoster();
    }
}
