/*
 * Turns a saved item of the rented kind into a saved tile, with the rented labels as header and
 * short description. Adult items collapse to a placeholder poster and an adult-icon title line
 * with zero progress. Other items get a bold title, a subtitle chosen by whether the item is a
 * series, and a status line chosen by playability, watched state and expiry. The shared
 * ActionMapper lays these out, and the accessibility text is then composed from the resulting
 * lines.
 */
package app.cache;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import org.jetbrains.annotations.NotNull;

import app.actions2.ActionMapper;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tile.TileColorScheme;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import availability.AvailabilityFormatter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;

public final class GenericSavedTileMapper implements Function1<ISavedModel.ISavedItem, Tile.SavedTile> {
    public final ConfigProvider iconResourceProvider;
    public final StringCatalog resourceDependencies;
    public final StringFormatter highResMatcher;
    public final ActionMapper textLinesUtils;

    public GenericSavedTileMapper(
        @NotNull ConfigProvider iconResourceProvider,
        @NotNull StringCatalog resourceDependencies,
        @NotNull StringFormatter highResMatcher,
        @NotNull ActionMapper textLinesUtils) {
        Intrinsics.checkNotNullParameter(iconResourceProvider, "iconResourceProvider");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(highResMatcher, "highResMatcher");
        Intrinsics.checkNotNullParameter(textLinesUtils, "textLinesUtils");
        this.iconResourceProvider = iconResourceProvider;
        this.resourceDependencies = resourceDependencies;
        this.highResMatcher = highResMatcher;
        this.textLinesUtils = textLinesUtils;
    }

    @NotNull
    @Override
    public Tile.SavedTile invoke(@NotNull ISavedModel.ISavedItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        String header = this.resourceDependencies.getRentedLabel();
        String accessibilityDescription = this.resourceDependencies.getRentedLabelShort();

        // The adult branch returns early with only the icon's description as accessibility text,
        // so none of the item's own title, images or progress reach the tile.
        if (item.isAdult()) {
            String adultTitle = this.resourceDependencies.getAdultTitle();
            ActionMapper.ActionItem.TextAction.PrimaryTextAction title = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(adultTitle, null, null, 6);
            int placeholderResId = this.iconResourceProvider.getFlags().getAdult();
            Tile.SavedTile.SavedPoster.SavedPosterPlaceholder posterImage = new Tile.SavedTile.SavedPoster.SavedPosterPlaceholder(placeholderResId);
            TileIcon.TileStatus tileStatus = TileIcon.TileStatus.ADULT;
            String iconDescription = this.resourceDependencies.getAccessibilityStrings().getAdultContentLabel();
            ActionMapper.ActionItem.IconAction savedIcon = new ActionMapper.ActionItem.IconAction(tileStatus, iconDescription);
            TileTextLine titleLine = ActionMapper.createItem(this.textLinesUtils, title, savedIcon, false, 4);
            String accessibility = savedIcon.description;
            return new Tile.SavedTile(posterImage, 0, header, accessibilityDescription, titleLine, null, null, null, accessibility, 226);
        }

        ActionMapper.ActionItem.TextAction.PrimaryTextAction title = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(item.getTitle(), Boolean.TRUE, null, 4);
        ActionMapper.ActionItem.TextAction.SecondaryTextAction subTitleText;
        // For a series, both numbers must be non-empty to build the subtitle; if either is null or
        // empty there is no subtitle line at all, so season "2" with episode "" gives null.
        // Non-series items always get a subtitle built from the provider title, whatever its
        // value.
        if (item.isSeries()) {
            String seriesEpisodeNumber = item.getSeriesEpisodeNumber();
            String seriesNumber = item.getSeriesNumber();
            if (!(seriesNumber == null || seriesNumber.length() == 0)
                    && !(seriesEpisodeNumber == null || seriesEpisodeNumber.length() == 0)) {
                String subText = this.resourceDependencies.getSeriesFormat(seriesNumber, seriesEpisodeNumber);
                subTitleText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(subText, null, 2);
            } else {
                subTitleText = null;
            }
        } else {
            String providerTitle = item.getProviderTitle();
            subTitleText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(providerTitle, null, 2);
        }

        ActionMapper.ActionItem.TextAction label;
        // The checks run in order, so an item that is not playable shows the non-streamable label
        // even when it is also watched. Only a playable, unwatched item gets the expiry countdown,
        // and it gets it as a contrast line rather than a secondary one.
        if (!item.isGoPlayable()) {
            String text = this.resourceDependencies.getNonStreamableTileLabel();
            label = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(text, null, 2);
        } else if (item.isWatched()) {
            String text = this.resourceDependencies.getWatchedText();
            label = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(text, null, 2);
        } else {
            String text = new AvailabilityFormatter().formatTimeUntilExpiry(item.getExpirationDate());
            label = new ActionMapper.ActionItem.TextAction.ContrastTextAction(text, null, 2);
        }

        String tertiaryText = "";
        String posterUrl = item.getPosterUrl();
        String defaultImageUrl;
        // Artwork preference is the reverse of the download tile: a non-empty poster URL wins, and
        // the portrait URL is only a fallback passed through buildTitle. With neither, the URL is
        // an empty string rather than null.
        if (posterUrl != null && posterUrl.length() != 0) {
            defaultImageUrl = item.getPosterUrl();
        } else {
            String imageUrlPortrait = item.getImageUrlPortrait();
            defaultImageUrl = !(imageUrlPortrait == null || imageUrlPortrait.length() == 0)
                    ? this.highResMatcher.buildTitle(5, item.getImageUrlPortrait()) : "";
        }

        Tile.SavedTile.SavedPoster.SavedPosterDefault defaultImage = new Tile.SavedTile.SavedPoster.SavedPosterDefault(defaultImageUrl, TileColorScheme.DEFAULT, this.iconResourceProvider.getFlags().getOnDemand());
        // The subtitle and label may be null and are handed to buildBar as they are; which slot
        // each ends up in is decided there and read back from textLines below.
        TileTextLines textLines = ActionMapper.buildBar(this.textLinesUtils, title, subTitleText, label, null, null, null, null, null, null, false, 1016);

        // Accessibility text is made of the texts of all lines and the icons description
        StringCatalog.CatalogText resourceProvider = this.resourceDependencies.getAccessibilityStrings();
        TileTextLine primary = textLines.primary;
        String primaryText;
        // Missing lines, and lines without text, become empty strings before the accessibility
        // text is built, so the catalog is never handed a null line text.
        if (primary == null || (primaryText = primary.text) == null) {
            primaryText = "";
        }
        TileTextLine secondary = textLines.secondary;
        String secondaryText;
        if (secondary == null || (secondaryText = secondary.text) == null) {
            secondaryText = "";
        }
        String iconsDescription = textLines.iconsDescription;
        TileTextLine tertiary = textLines.tertiary;
        if (tertiary != null) {
            String text = tertiary.text;
            if (text != null) {
                tertiaryText = text;
            }
        }
        String accessibility = resourceProvider.getSavedTileText(primaryText, secondaryText, iconsDescription, tertiaryText);
        // Watched items report 100 whatever their stored progress. This does not depend on the
        // playability check above, so a watched item that is not playable still shows 100.
        int progress = item.isWatched() ? 100 : item.getProgress();
        return new Tile.SavedTile(defaultImage, progress, header, accessibilityDescription, textLines.primary, textLines.secondary, textLines.tertiary, null, accessibility, 128);
    }
}
