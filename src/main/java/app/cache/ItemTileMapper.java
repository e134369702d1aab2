/*
 * Turns a broadcast item into a landscape tile with artwork, progress, text lines, a provider logo
 * and click parameters for opening details. Adult items get a placeholder image, a generic title,
 * no status or expiry line and zero progress. Other items get a bold title, an expiry line, a
 * status line, playback progress from the bookmark and a poster URL picked from the image intents.
 * The logo URL and the click and details parameters are built after that branch for both kinds,
 * from the logo intents and the media item and group ids.
 */
package app.cache;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.actions2.ActionMapper;
import app.bookmarks.model.Bookmark;
import app.bookmarks.store.BroadcastItem;
import app.collections.CollectionUtils;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.model.media.IntentImageModel;
import app.player.position.PlaybackProgressCalculator;
import app.tile.Tile;
import app.tile.TileClickParams;
import app.tile.TileDetailsParams;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import oesp.OespUrls;
import availability.AvailabilityFormatter;
import imageurl.ImageUrlBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemTileMapper implements Function1<BroadcastItem, Tile.LandscapeTile> {
    public final ActionMapper textLinesUtils;
    public final StringCatalog resourceDependencies;
    public final ConfigProvider iconResourceProvider;
    public final ImageUrlBuilder imageServiceApi;

    public ItemTileMapper(
        @NotNull ActionMapper textLinesUtils,
        @NotNull StringCatalog resourceDependencies,
        @NotNull ConfigProvider iconResourceProvider,
        @NotNull ImageUrlBuilder imageServiceApi) {
        Intrinsics.checkNotNullParameter(textLinesUtils, "textLinesUtils");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(iconResourceProvider, "iconResourceProvider");
        Intrinsics.checkNotNullParameter(imageServiceApi, "imageServiceApi");
        this.textLinesUtils = textLinesUtils;
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
        this.imageServiceApi = imageServiceApi;
    }

    @NotNull
    @Override
    public Tile.LandscapeTile invoke(@NotNull BroadcastItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // Read once and used for the placeholders of both the adult and the regular poster.
        final ConfigProvider.ConfigFlags configFlags = this.iconResourceProvider.getFlags();

        ActionMapper.ActionItem.TextAction.PrimaryTextAction primaryAction;
        Tile.LandscapeTile.LandscapeImage poster;
        int progressPercent;
        TileTextLine statusLine;
        ActionMapper.ActionItem.TextAction.ContrastTextAction expirationAction;
        if (item.isAdult) {
            String title = this.resourceDependencies.getAdultTitle();
            primaryAction = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(title, null, null, 6);
            int placeholderResId = configFlags.getAdultHorizontal();
            poster = new Tile.LandscapeTile.LandscapeImage.LandscapeImagePlaceholder(placeholderResId);
            progressPercent = 0;
            statusLine = null;
            expirationAction = null;
        } else {
            final Bookmark bookmark = item.bookmark;
            final long duration = item.duration;
            final long expirationTime = item.entitlementEnd;
            String title = item.title;
            Boolean bold = Boolean.TRUE;
            primaryAction = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(title, bold, null, 4);
            String expirationText = new AvailabilityFormatter().formatTimeUntilExpiry(expirationTime);
            // The expiry line is built for every non-adult item, whatever entitlementEnd holds,
            // and it becomes the second line passed to buildBar below.
            expirationAction = new ActionMapper.ActionItem.TextAction.ContrastTextAction(expirationText, "");
            String lineText;
            // Not playable takes precedence over watched, and watched needs a bookmark marked
            // completed. A playable item without such a bookmark gets no status line, so
            // statusLine stays null.
            if (!item.isGoPlayable) {
                lineText = this.resourceDependencies.getNonStreamableTileLabel();
            } else if (bookmark != null && bookmark.isCompleted) {
                lineText = this.resourceDependencies.getWatchedText();
            } else {
                lineText = null;
            }
            // The status text is passed twice to SecondaryTextAction and is laid out on its own
            // through createItem, outside buildBar.
            statusLine = lineText != null
                    ? ActionMapper.createItem(this.textLinesUtils, new ActionMapper.ActionItem.TextAction.SecondaryTextAction(lineText, lineText), null, false, 6)
                    : null;
            // Progress comes from the bookmark and duration, with 0L as the third argument; a null
            // bookmark is handed over as is.
            progressPercent = new PlaybackProgressCalculator().calculateProgressPercent(bookmark, duration, 0L);

            // Poster URLs built from the intents of the poster image
            ArrayList<String> posterUrls = new ArrayList<>();
            IntentImageModel posterImage = item.imageModel.posterImageIntent;
            if (posterImage != null) {
                Iterable intents = posterImage.intents;
                if (intents != null) {
                    // Intents are iterated as strings, so each element must be a String. Only
                    // watchedVodTile and showcardTile intents yield URLs, and empty results are
                    // dropped. The first URL collected in intent order becomes the poster, so
                    // intents ["other", "showcardTile"] give the showcardTile URL.
                    for (String intent : (Iterable<String>) intents) {
                        String url;
                        if (Intrinsics.areEqual(intent, "watchedVodTile") || Intrinsics.areEqual(intent, "showcardTile")) {
                            url = OespUrls.buildEpisodesUrl(this.imageServiceApi, posterImage.imageId, intent, null, null, null, null, null, null, 252, null);
                        } else {
                            url = null;
                        }
                        if (url != null && url.length() != 0) {
                            posterUrls.add(url);
                        }
                    }
                }
            }
            String posterUrl = CollectionUtils.firstOrNull(posterUrls);
            int errorResId = configFlags.getLinearHorizontal();
            poster = new Tile.LandscapeTile.LandscapeImage.LandscapeImageDefault(posterUrl, errorResId);
        }

        // Provider logo URLs built from the intents of the logo image
        ArrayList<String> logoUrls = new ArrayList<>();
        // Logo URLs are collected for adult items too. Only the providerLogo intent counts, and
        // its URL is built with "provider" as an extra argument.
        IntentImageModel logoImage = item.imageModel.logoImageIntent;
        if (logoImage != null) {
            Iterable intents = logoImage.intents;
            if (intents != null) {
                for (String intent : (Iterable<String>) intents) {
                    String url;
                    if (Intrinsics.areEqual(intent, "providerLogo")) {
                        String imageId = logoImage.imageId;
                        url = OespUrls.buildEpisodesUrl(this.imageServiceApi, imageId, intent, "provider", null, null, null, null, null, 248, null);
                    } else {
                        url = null;
                    }
                    if (url != null && url.length() != 0) {
                        logoUrls.add(url);
                    }
                }
            }
        }

        // Only the title and the expiry line go through buildBar; the status line built earlier
        // goes straight to the tile as its third line.
        TileTextLines textLines = ActionMapper.buildBar(this.textLinesUtils, primaryAction, expirationAction, null, null, null, null, null, null, null, false, 1020);
        String name = item.mediaItemId;
        String altName = item.mediaGroupId;
        // mediaItemId is dereferenced directly, so it must be non-null. A title card opens when
        // either id is non-empty: item "a1" with group null navigates and uses "a1" as the details
        // title, while item "" with group null gives NoAction.
        boolean needNavigateToTitleCard = name.length() > 0 || altName != null && altName.length() != 0;
        // Any non-null group id is preferred for the details title, even an empty one. With group
        // "" and item "a1", the title is "" while the tile still navigates because of the item id.
        String detailsTitle = altName == null ? name : altName;
        TileClickParams.TileClickAction clickAction = needNavigateToTitleCard
                ? new TileClickParams.TileClickAction.Titlecard(null, false, 3)
                : TileClickParams.TileClickAction.NoAction.INSTANCE;
        TileClickParams clickParams = new TileClickParams(clickAction, null, name, altName, 2);
        TileDetailsParams detailsParams = new TileDetailsParams(detailsTitle, clickParams, null, 4);
        String logoUrl = CollectionUtils.firstOrNull(logoUrls);
        TileTextLine primary = textLines.primary;
        TileTextLine secondary = textLines.secondary;
        return new Tile.LandscapeTile(logoUrl, "", poster, progressPercent, primary, secondary, statusLine, null, false, detailsParams, "", false, null, 6272);
    }
}
