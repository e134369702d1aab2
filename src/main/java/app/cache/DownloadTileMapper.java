/*
 * Turns a saved item of the download kind into a saved tile for display. An adult item gets only a
 * placeholder poster, a generic adult title and an adult icon, with zero progress and the icon's
 * description as its accessibility text. Any other item gets its own title, its secondary title,
 * an optional remaining-time line and a downloaded-status icon, laid out through the shared
 * ActionMapper. Both paths take the header and description from the downloads labels of the string
 * catalog. For a normal tile, the accessibility text is composed from the lines after layout.
 */
package app.cache;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import org.jetbrains.annotations.NotNull;

import app.actions2.ActionMapper;
import app.image.model.PermanentImageModelRequest;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;
import time.ClockService;

public final class DownloadTileMapper implements Function1<ISavedModel.ISavedItem, Tile.SavedTile> {
    public final ConfigProvider iconResourceProvider;
    public final StringCatalog resourceDependencies;
    public final ClockService serverTime;
    public final StringFormatter highResMatcher;
    public final ActionMapper textLinesUtils;

    public DownloadTileMapper(
        @NotNull ConfigProvider iconResourceProvider,
        @NotNull StringCatalog resourceDependencies,
        @NotNull ClockService serverTime,
        @NotNull StringFormatter highResMatcher,
        @NotNull ActionMapper textLinesUtils) {
        // Each collaborator is checked here, so a null argument fails at construction with its
        // parameter name instead of later inside invoke.
        Intrinsics.checkNotNullParameter(iconResourceProvider, "iconResourceProvider");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(highResMatcher, "highResMatcher");
        Intrinsics.checkNotNullParameter(textLinesUtils, "textLinesUtils");
        this.iconResourceProvider = iconResourceProvider;
        this.resourceDependencies = resourceDependencies;
        this.serverTime = serverTime;
        this.highResMatcher = highResMatcher;
        this.textLinesUtils = textLinesUtils;
    }

    @NotNull
    @Override
    public Tile.SavedTile invoke(@NotNull ISavedModel.ISavedItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        String header = this.resourceDependencies.getDownloadsLabel();
        String description = this.resourceDependencies.getDownloadsLabelSection();
        // Starts empty and is overwritten only when the laid-out bar has a tertiary line with
        // text, so the accessibility builder never receives null for it.
        String tertiaryText = "";

        final ActionMapper.ActionItem.IconAction downloadedIcon = new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.DOWNLOADED, "");

        // Adult items ignore the item's own title, artwork, progress and expiry: the tile shows
        // only catalog text and a placeholder, with progress fixed at 0.
        if (item.isAdult()) {
            ActionMapper.ActionItem.TextAction.PrimaryTextAction title = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(this.resourceDependencies.getAdultTitle(), null, null, 6);
            Tile.SavedTile.SavedPoster.SavedPosterPlaceholder poster = new Tile.SavedTile.SavedPoster.SavedPosterPlaceholder(this.iconResourceProvider.getFlags().getAdult());
            ActionMapper.ActionItem.IconAction adultIcon = new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.ADULT, this.resourceDependencies.getAccessibilityStrings().getAdultContentLabel());
            return new Tile.SavedTile(poster, 0, header, description, ActionMapper.createItem(this.textLinesUtils, title, adultIcon, false, 4), null, null, null, adultIcon.description, 226);
        }

        ActionMapper.ActionItem.TextAction.PrimaryTextAction title = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(item.getTitle(), null, null, 6);
        ActionMapper.ActionItem.TextAction.SecondaryTextAction secondaryTitle = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(item.getSecondaryTitle(), null, 2);
        // An expiration date of 0 means there is no remaining-time line, so contrastAction stays
        // null and buildBar gets null in that slot; any other value is formatted against
        // serverTime.
        long expirationDate = item.getExpirationDate();
        ActionMapper.ActionItem.TextAction.ContrastTextAction contrastAction = expirationDate != 0L
                ? new ActionMapper.ActionItem.TextAction.ContrastTextAction(this.resourceDependencies.getDownloadStrings().getRemainingTimeText(expirationDate, this.serverTime), null, 2)
                : null;
        CharSequence imageUrlPortrait = item.getImageUrlPortrait();
        // A null or empty portrait URL falls back to the item's poster URL unchanged; otherwise
        // the portrait URL goes through highResMatcher.buildTitle. For example, portrait "" with
        // poster "p.jpg" yields "p.jpg".
        String posterUrl = imageUrlPortrait == null || imageUrlPortrait.length() == 0
                ? item.getPosterUrl()
                : this.highResMatcher.buildTitle(5, item.getImageUrlPortrait());
        Tile.SavedTile.SavedPoster.SavedPosterOffline poster = new Tile.SavedTile.SavedPoster.SavedPosterOffline(new PermanentImageModelRequest(posterUrl), null, this.iconResourceProvider.getFlags().getOnDemand(), 2);
        TileTextLines textLines = ActionMapper.buildBar(this.textLinesUtils, title, secondaryTitle, contrastAction, null, downloadedIcon, null, null, null, null, false, 1000);

        // Accessibility text is made of the texts of all lines and the icons description
        StringCatalog.CatalogText resourceProvider = this.resourceDependencies.getAccessibilityStrings();
        TileTextLine primary = textLines.primary;
        String primaryText;
        // Lines the bar left out, and lines without text, contribute an empty string, so the
        // catalog always gets non-null texts; iconsDescription is passed on as the bar produced
        // it.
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
        // A watched item reports 100 whatever its stored progress; otherwise the item's own
        // progress value is used.
        return new Tile.SavedTile(poster, item.isWatched() ? 100 : item.getProgress(), header, description, textLines.primary, textLines.secondary, textLines.tertiary, null, accessibility, 128);
    }
}
