/*
 * Maps one saved item to a saved tile: a poster with a badge flag, a progress value, two watchlist
 * texts, text lines built by ActionMapper.buildBar and a description string assembled from those
 * lines. invoke picks one of two layouts with appConfig.isSubscribed(). In both layouts an adult
 * item short-circuits to adultItem, which replaces the title and poster with an adult title and a
 * placeholder. Otherwise the item's TVOD, series, item type, region and replay values decide which
 * secondary text, text action and icons are filled. An item that is not Go-playable has its text
 * action replaced by the unavailable text. The fields are final collaborators set once in the
 * constructor, and the mapper keeps no other state.
 */
package app.cache;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import app.actions2.ActionMapper;
import app.availability.ItemAvailability;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.query.util.LongRanges;
import app.session5.AccountCapabilities;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import availability.AvailabilityFormatter;
import text.StringFormatter;
import time.ClockService;

import app.functional2.l;

import app.kotlin.internal.j;

public final class SavedItemMapper3 implements l<ISavedModel.ISavedItem, Tile.SavedTile> {
    /**
     * isSubscribed() selects which of the two tile layouts invoke builds.
     */
    public final AccountCapabilities appConfig;
    /**
     * Consulted only for accounts that are not subscribed. isLimitedRegion() switches to the
     * layout with title, provider and episode count and no replay icon or live badge.
     */
    public final app.cq5.ConfigProvider countryConfig;
    public final ConfigProvider iconResourceProvider;
    public final StringCatalog resourceDependencies;
    /**
     * Turns a non-empty portrait image URL into the poster URL through buildTitle(5, url). When
     * the portrait URL is null or empty, the item's plain poster URL is used instead.
     */
    public final StringFormatter highResMatcher;
    public final ActionMapper textLinesUtils;
    /**
     * Supplies "now" for liveBadge. The last sync time from this service, not the device clock,
     * decides whether the Now badge shows.
     */
    public final ClockService serverTime;

    public SavedItemMapper3(AccountCapabilities appConfig, app.cq5.ConfigProvider countryConfig,
                            ConfigProvider iconResourceProvider, StringCatalog resourceDependencies,
                            StringFormatter highResMatcher, ActionMapper textLinesUtils,
                            ClockService serverTime) {
        j.C(appConfig, "appConfig");
        j.C(countryConfig, "countryConfig");
        j.C(iconResourceProvider, "iconResourceProvider");
        j.C(resourceDependencies, "resourceDependencies");
        j.C(highResMatcher, "highResMatcher");
        j.C(textLinesUtils, "textLinesUtils");
        j.C(serverTime, "serverTime");
        this.appConfig = appConfig;
        this.countryConfig = countryConfig;
        this.iconResourceProvider = iconResourceProvider;
        this.resourceDependencies = resourceDependencies;
        this.highResMatcher = highResMatcher;
        this.textLinesUtils = textLinesUtils;
        this.serverTime = serverTime;
    }

    // "Now" badge, shown while the server time lies between the item's start and end time.
    public final ActionMapper.ActionItem.IconAction liveBadge(ISavedModel.ISavedItem item, StringCatalog.CatalogText resourceProvider) {
        // A missing start or end time is treated as 0 before the range check, so an item without
        // times is only checked against a range that starts or ends at 0.
        long now = this.serverTime.getLastSyncTime();
        Number startTime = item.getStartTime();
        if (startTime == null) {
            startTime = 0L;
        }
        long longValue = startTime.longValue();
        Number endTime = item.getEndTime();
        if (endTime == null) {
            endTime = 0L;
        }
        if (LongRanges.isWithinRange(now, longValue, endTime.longValue())) {
            return new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.NOW, resourceProvider.getNowLabel());
        }
        // Returns null rather than an empty badge. Callers pass the result straight into
        // buildBar's live icon argument.
        return null;
    }

    /**
     * Builds the tile for every adult item in either layout, so the real title, poster and
     * progress are never shown. The primary text is the catalog's adult title, the poster is a
     * placeholder with the adult flag, and the adult icon's description is reused as the tile's
     * description.
     */
    public final Tile.SavedTile adultItem(String firstText, String secondText) {
        ActionMapper.ActionItem.TextAction.PrimaryTextAction primaryText = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(
                this.resourceDependencies.getAdultTitle(), null, null, 6);
        Tile.SavedTile.SavedPoster.SavedPosterPlaceholder placeholder =
                new Tile.SavedTile.SavedPoster.SavedPosterPlaceholder(
                        this.iconResourceProvider.getFlags().getAdult());
        ActionMapper.ActionItem.IconAction adultIcon = new ActionMapper.ActionItem.IconAction(
                TileIcon.TileStatus.ADULT,
                this.resourceDependencies.getCatalogText().getAdultContentLabel());
        // Progress is fixed at 0. The text bar comes from createItem with only the primary text
        // and the adult icon, not from buildBar.
        return new Tile.SavedTile(placeholder, 0, firstText, secondText,
                ActionMapper.createItem(this.textLinesUtils, primaryText, adultIcon, false, 4),
                null, null, null, adultIcon.description, 226);
    }

    /**
     * Both layouts follow the same steps: collect the text actions and icons, override the text
     * action when the item is not Go-playable, build the lines with buildBar, then derive the
     * description from the built lines.
     */
    @Override
    public Tile.SavedTile invoke(ISavedModel.ISavedItem item) {
        String description;
        String combined;
        j.C(item, "item");

        // The first and second texts are the same watchlist strings in both layouts. They are
        // fetched before the adult check, so adult tiles carry them too.
        if (this.appConfig.isSubscribed()) {
            String firstText = this.resourceDependencies.getWatchlistSectionTitle();
            String secondText = this.resourceDependencies.getWatchlistLabel();
            if (item.isAdult()) {
                return adultItem(firstText, secondText);
            }

            ActionMapper.ActionItem.TextAction.PrimaryTextAction primaryText =
                    new ActionMapper.ActionItem.TextAction.PrimaryTextAction(
                            item.getTitle(), Boolean.TRUE, null, 4);
            // Read once, but only used by non-TVOD, non-series items of item type 1.
            long expirationDate = item.getExpirationDate();
            ActionMapper.ActionItem.TextAction textAction = null;
            ActionMapper.ActionItem.TextAction.SecondaryTextAction secondaryText = null;
            ActionMapper.ActionItem.IconAction icon = null;
            ActionMapper.ActionItem.IconAction liveIcon = null;

            // There are three cases. Non-TVOD non-series items get texts only for item type 1.
            // Non-TVOD series get the episode label only. TVOD items get the episode label (series
            // only) plus the price text.
            if (!item.isTvod()) {
                if (!item.isSeries()) {
                    int itemType = item.getItemType();
                    // Items of any other type get no secondary text, text action or icons here,
                    // leaving just the title plus the unavailable text when they are not
                    // Go-playable.
                    if (itemType == 1) {
                        secondaryText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                                item.getProviderTitle(), null, 2);
                        String expiryText = "";
                        // A date of 0 or less skips formatting and leaves the empty string. If the
                        // formatter itself returns an empty string, the airing-date path below is
                        // taken as well.
                        if (expirationDate > 0) {
                            expiryText = new AvailabilityFormatter().formatRemainingWithin(
                                    expirationDate, 3);
                            j.B(expiryText,
                                    "AvailabilityFormatter().formatRemainingWithin(\n                            expirationDate,\n                            REPLAY_EXPIRES_NOTIFICATION_LIMIT\n                    )");
                        }

                        // A non-empty expiry text replaces both the replay icon and the live
                        // badge. Only the airing-date path adds icons.
                        if (expiryText.length() > 0) {
                            textAction = new ActionMapper.ActionItem.TextAction.ContrastTextAction(
                                    expiryText, expiryText);
                        } else {
                            // The replay icon is added only for Go-playable items. Replay icon
                            // ordinal 1 gives the normal icon, ordinal 2 the greyed-out one, and
                            // any other ordinal gives no icon.
                            if (item.isGoPlayable()) {
                                int ordinal = item.getReplayIcon().ordinal();
                                if (ordinal == 1) {
                                    icon = new ActionMapper.ActionItem.IconAction(
                                            TileIcon.TileStatus.REPLAY_NORMAL,
                                            this.resourceDependencies.getCatalogText().getReplayAvailableLabel());
                                } else if (ordinal == 2) {
                                    icon = new ActionMapper.ActionItem.IconAction(
                                            TileIcon.TileStatus.REPLAY_GREYED_OUT,
                                            this.resourceDependencies.getCatalogText().getReplayAvailableLabel());
                                }
                            }
                            // The live badge is computed whether or not the item is Go-playable,
                            // and the unavailable override below keeps it.
                            liveIcon = liveBadge(item, this.resourceDependencies.getCatalogText());
                            textAction = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                                    item.getAiringDate(), null, 2);
                        }
                    }
                } else {
                    String seriesNumber = item.getSeriesNumber();
                    String seriesEpisodeNumber = item.getSeriesEpisodeNumber();
                    StringCatalog catalog = this.resourceDependencies;
                    j.B(seriesNumber, "seriesNumber");
                    j.B(seriesEpisodeNumber, "seriesEpisodeNumber");
                    String seriesLabel = catalog.getSeriesFormat(seriesNumber, seriesEpisodeNumber);
                    // An empty series label adds no secondary text, so the title stands alone.
                    if (seriesLabel.length() > 0) {
                        secondaryText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                                seriesLabel, null, 2);
                    }
                }
            } else {
                String seriesNumber = item.getSeriesNumber();
                String seriesEpisodeNumber = item.getSeriesEpisodeNumber();
                StringCatalog catalog = this.resourceDependencies;
                j.B(seriesNumber, "seriesNumber");
                j.B(seriesEpisodeNumber, "seriesEpisodeNumber");
                String seriesLabel = catalog.getSeriesFormat(seriesNumber, seriesEpisodeNumber);
                // The price text becomes the text action for every TVOD item, series or not. The
                // series label is computed for all TVOD items but used only when isSeries() is
                // true.
                String priceText = ItemAvailability.getPriceText(item);
                if (item.isSeries() && seriesLabel.length() > 0) {
                    secondaryText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                            seriesLabel, null, 2);
                }
                textAction = new ActionMapper.ActionItem.TextAction.ContrastTextAction(priceText, null, 2);
            }

            // Without a portrait image the plain poster is used.
            String imageUrlPortrait = item.getImageUrlPortrait();
            String posterUrl = imageUrlPortrait == null || imageUrlPortrait.length() == 0
                    ? item.getPosterUrl() : this.highResMatcher.buildTitle(5, item.getImageUrlPortrait());
            // The badge flag is linear when the replay icon reports replay available, and on
            // demand otherwise.
            Tile.SavedTile.SavedPoster.SavedPosterDefault posterItem = new Tile.SavedTile.SavedPoster.SavedPosterDefault(
                    posterUrl, null, item.getReplayIcon().isReplayAvailable()
                    ? this.iconResourceProvider.getFlags().getLinear()
                    : this.iconResourceProvider.getFlags().getOnDemand(), 2);

            // Runs after all branches, so it overrides any expiry, airing date or price text.
            // Icons, the live badge and the secondary text are kept.
            if (!item.isGoPlayable()) {
                textAction = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                        this.resourceDependencies.getUnavailableText(), null, 2);
            }

            TileTextLines textLines = ActionMapper.buildBar(this.textLinesUtils, primaryText,
                    secondaryText, textAction, null, icon, liveIcon, null, null, null, false, 968);
            StringCatalog.CatalogText catalog = this.resourceDependencies.getCatalogText();
            j.C(catalog, "resourceProvider");
            j.C(textLines, "textLines");
            TileTextLine primaryLine = textLines.primary;
            // A missing line or missing text becomes an empty string for the primary, secondary
            // and tertiary values, so getSavedTileText gets non-null text for these three.
            // iconsDescription is passed as it is.
            String primaryValue = (primaryLine == null || (description = primaryLine.text) == null) ? "" : description;
            TileTextLine secondaryLine = textLines.secondary;
            String secondaryValue = (secondaryLine == null || (combined = secondaryLine.text) == null) ? "" : combined;
            String iconsDescription = textLines.iconsDescription;
            TileTextLine tertiaryLine = textLines.tertiary;
            combined = tertiaryLine != null ? tertiaryLine.text : null;
            String accessibleDescription = catalog.getSavedTileText(
                    primaryValue, secondaryValue, iconsDescription, combined != null ? combined : "");
            // A watched item always reports 100; any other item uses its stored progress.
            return new Tile.SavedTile(posterItem, item.isWatched() ? 100 : item.getProgress(),
                    firstText, secondText, textLines.primary, textLines.secondary,
                    textLines.tertiary, null, accessibleDescription, 128);
        }

        // In the layout for accounts that are not subscribed, the watchlist strings and adult
        // handling match the subscribed branch, but the texts depend on region and series.
        String firstText = this.resourceDependencies.getWatchlistSectionTitle();
        String secondText = this.resourceDependencies.getWatchlistLabel();
        if (item.isAdult()) {
            return adultItem(firstText, secondText);
        }

        ActionMapper.ActionItem.IconAction icon = null;
        String description2;
        ActionMapper.ActionItem.TextAction primaryText;
        ActionMapper.ActionItem.TextAction textAction2;
        ActionMapper.ActionItem.IconAction liveIcon = null;
        ActionMapper.ActionItem.TextAction.SecondaryTextAction secondaryText2;
        // In a limited region, the title is the primary action and the provider is the secondary
        // text. The episode count is the text action only for series with at least one episode.
        if (this.countryConfig.isLimitedRegion()) {
            primaryText = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(
                    item.getTitle(), null, null, 6);
            secondaryText2 = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                    item.getProviderTitle(), null, 2);
            ActionMapper.ActionItem.TextAction.SecondaryTextAction episodesAction = null;
            if (item.isSeries() && item.getEpisodesCount() > 0) {
                episodesAction = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                        this.resourceDependencies.getEpisodesCountText(item.getEpisodesCount()), null, 2);
            }
            textAction2 = episodesAction;
        } else {
            // Outside limited regions, the title is wrapped in a SecondaryTextAction and still
            // passed as buildBar's primary argument.
            boolean series = item.isSeries();
            ReplayIcon replayIcon = item.getReplayIcon();
            j.B(replayIcon, "item.replayIcon");
            ActionMapper.ActionItem.TextAction.SecondaryTextAction primaryText2 =
                    new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                            item.getTitle(), null, 2);
            if (series) {
                ActionMapper.ActionItem.TextAction.SecondaryTextAction episodesAction = null;
                if (item.getEpisodesCount() > 0) {
                    episodesAction = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                            this.resourceDependencies.getEpisodesCountText(item.getEpisodesCount()), null, 2);
                }
                primaryText = primaryText2;
                secondaryText2 = episodesAction;
                // For a series, the episode count (when above 0) is the secondary text, and an
                // availability text is added only when the series is TVOD.
                textAction2 = item.isTvod() ? ItemAvailability.describeAvailability(item) : null;
            } else {
                primaryText = primaryText2;
                secondaryText2 = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                        item.getProviderTitle(), null, 2);
                // For a non-series item, the provider is the secondary text and availability text
                // is always set. A replay icon is added only when replay is available: NORMAL
                // gives the normal icon and any other available value the greyed-out one. The live
                // badge is added as well.
                textAction2 = ItemAvailability.describeAvailability(item);
                if (replayIcon.isReplayAvailable()) {
                    icon = new ActionMapper.ActionItem.IconAction(
                            replayIcon == ReplayIcon.NORMAL ? TileIcon.TileStatus.REPLAY_NORMAL : TileIcon.TileStatus.REPLAY_GREYED_OUT,
                            this.resourceDependencies.getCatalogText().getReplayAvailableLabel());
                }
                liveIcon = liveBadge(item, this.resourceDependencies.getCatalogText());
            }
        }

        // Same override as in the subscribed branch, and it also replaces the episode count or
        // availability text.
        if (!item.isGoPlayable()) {
            textAction2 = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(
                    this.resourceDependencies.getUnavailableText(), null, 2);
        }

        // The poster, text lines and description are built the same way as in the subscribed
        // branch.
        String imageUrlPortrait2 = item.getImageUrlPortrait();
        String posterUrl2 = imageUrlPortrait2 == null || imageUrlPortrait2.length() == 0
                ? item.getPosterUrl() : this.highResMatcher.buildTitle(5, item.getImageUrlPortrait());
        Tile.SavedTile.SavedPoster.SavedPosterDefault posterItem2 = new Tile.SavedTile.SavedPoster.SavedPosterDefault(
                posterUrl2, null, item.getReplayIcon().isReplayAvailable()
                ? this.iconResourceProvider.getFlags().getLinear()
                : this.iconResourceProvider.getFlags().getOnDemand(), 2);

        TileTextLines textLines2 = ActionMapper.buildBar(this.textLinesUtils, primaryText,
                secondaryText2, textAction2, null, icon, liveIcon, null, null, null, false, 968);
        StringCatalog.CatalogText catalog2 = this.resourceDependencies.getCatalogText();
        j.C(catalog2, "resourceProvider");
        j.C(textLines2, "textLines");
        TileTextLine primaryLine2 = textLines2.primary;
        String primaryValue2 = (primaryLine2 == null || (description2 = primaryLine2.text) == null) ? "" : description2;
        TileTextLine secondaryLine2 = textLines2.secondary;
        String secondaryValue2 = (secondaryLine2 == null || (combined = secondaryLine2.text) == null) ? "" : combined;
        String iconsDescription2 = textLines2.iconsDescription;
        TileTextLine tertiaryLine2 = textLines2.tertiary;
        combined = tertiaryLine2 != null ? tertiaryLine2.text : null;
        String description3 = catalog2.getSavedTileText(
                primaryValue2, secondaryValue2, iconsDescription2, combined != null ? combined : "");
        return new Tile.SavedTile(posterItem2, item.isWatched() ? 100 : item.getProgress(),
                firstText, secondText, textLines2.primary, textLines2.secondary,
                textLines2.tertiary, null, description3, 128);
    }
}
