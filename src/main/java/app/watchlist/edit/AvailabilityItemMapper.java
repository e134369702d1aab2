/*
 * Turns a WatchListItem into a Tile.PosterTile. invoke first checks whether the item is adult,
 * then whether it is available, then how it is sold, and from that picks a poster image, an
 * indication label, a badge, a progress value, and text lines with status icons.
 * buildReplayStatus, buildLiveStatus and buildAiringDateText supply the replay icon, the NOW icon
 * and the airing-date line. Every time comparison uses serverTimeProvider.getLastSyncTime() as the
 * current time. The chosen text and icon pieces go to ActionMapper.buildBar, whose primary,
 * secondary and tertiary lines become the tile's text.
 */
package app.watchlist.edit;

import app.details.viewmodel.BroadcastTimeRange;
import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem;
import app.cq5.ConfigProvider;
import app.metrics.StringCatalog;
import app.query.util.LongRanges;
import app.session5.AccountCapabilities;
import app.tile.Tile;
import app.tile.TileColorScheme;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import availability.AvailabilityFormatter;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import app.kotlin.internal.Intrinsics;
import time.ClockService;
import watchlist.WatchListItem;

public final class AvailabilityItemMapper implements Function1<WatchListItem, Tile.PosterTile> {
    /**
     * Supplies the placeholder image ids: the adult one for adult items and the linear one for
     * every other tile.
     */
    public final app.metrics.ConfigProvider iconResourceProvider;
    /**
     * When true, an unavailable item shows the unavailable text as its badge instead of as its
     * indication label.
     */
    public final boolean isRestricted;
    /**
     * Its isLimitedRegion flag hides null or empty provider titles, and it drops the replay, NOW
     * and airing-date status in the non-series branch.
     */
    public final ConfigProvider countryConfig;
    public final AccountCapabilities appConfig;
    public final StringCatalog resourceDependencies;
    public final ActionMapper textLinesUtils;
    /**
     * Its getLastSyncTime() serves as "now" for the expiry, live and airing checks.
     */
    public final ClockService serverTimeProvider;

    public AvailabilityItemMapper(boolean isRestricted, ActionMapper textLinesUtils, StringCatalog resourceDependencies,
                                  app.metrics.ConfigProvider iconResourceProvider, ClockService serverTimeProvider,
                                  ConfigProvider countryConfig, AccountCapabilities appConfig) {
        Intrinsics.C(textLinesUtils, "textLinesUtils");
        Intrinsics.C(resourceDependencies, "resourceDependencies");
        Intrinsics.C(iconResourceProvider, "iconResourceProvider");
        Intrinsics.C(serverTimeProvider, "serverTimeProvider");
        Intrinsics.C(countryConfig, "countryConfig");
        Intrinsics.C(appConfig, "appConfig");
        this.isRestricted = isRestricted;
        this.textLinesUtils = textLinesUtils;
        this.resourceDependencies = resourceDependencies;
        this.iconResourceProvider = iconResourceProvider;
        this.serverTimeProvider = serverTimeProvider;
        this.countryConfig = countryConfig;
        this.appConfig = appConfig;
    }

    @Override
    public Tile.PosterTile invoke(WatchListItem item) {
        Intrinsics.C(item, "item");
        // Fetched once and passed to the helpers for their NOW and replay labels.
        StringCatalog.CatalogText catalogText = resourceDependencies.getCatalogText();
        // Stays null unless a branch below sets it, so a non-TVOD series without replay gets no
        // status line.
        ActionItem.TextAction statusText = null;
        // Adult items return early with a placeholder image, a title and an ADULT icon, so none of
        // the availability logic below applies to them.
        if (item.isAdult) {
            // the trailing int arguments are default-argument masks
            TileTextLines adultLines = ActionMapper.buildBar(textLinesUtils,
                    new ActionItem.TextAction.PrimaryTextAction(resourceDependencies.getAdultTitle(), null, null, 6),
                    null, null, null,
                    new ActionItem.IconAction(TileIcon.TileStatus.ADULT, resourceDependencies.getCatalogText().getAdultLabel()),
                    null, null, null, null, false, 1006);
            int adultPlaceholder = iconResourceProvider.getFlags().getAdult();
            return new Tile.PosterTile(new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(adultPlaceholder),
                    new Tile.PosterTile.PosterIndications(null, null, null, null, 15), null, adultLines.primary,
                    null, null, null, adultLines.iconsDescription, 116);
        }
        long currentTimeMillis = serverTimeProvider.getLastSyncTime();
        Long expirationTime = item.expirationTime;
        long longValue;
        // A missing expiration becomes 0, which the expiry check treats as never expired.
        if (expirationTime == null) {
            longValue = 0L;
        } else {
            longValue = expirationTime;
        }
        boolean useAvailabilityFlag = appConfig.getContentCapabilities().isAvailable();
        // The lower bound of 1 keeps a missing or non-positive expiration from counting as
        // expired. For example, expiration 1000 with now 2000 is expired, while a null expiration
        // (0) is not.
        boolean isExpired = 1L <= longValue && longValue < currentTimeMillis;
        // availability comes either from the item's flag or from its expiration time
        boolean isAvailable = useAvailabilityFlag && item.isAvailable || !useAvailabilityFlag && !isExpired;
        ActionItem.TextAction.PrimaryTextAction primaryTextAction =
                new ActionItem.TextAction.PrimaryTextAction(item.title, Boolean.TRUE, null, 4);
        ActionItem.TextAction.SecondaryTextAction providerText;
        // In a limited region, a null or empty provider title gives no secondary line. Elsewhere
        // the line is always built, even from a null title.
        if (countryConfig.isLimitedRegion()) {
            String str = item.providerTitle;
            if (!(str == null || str.length() == 0)) {
                providerText = new ActionItem.TextAction.SecondaryTextAction(item.providerTitle, null, 2);
            } else {
                providerText = null;
            }
        } else {
            providerText = new ActionItem.TextAction.SecondaryTextAction(item.providerTitle, null, 2);
        }
        String str2 = "";
        int progress;
        ActionItem.IconAction liveStatus;
        String badgeText;
        ActionItem.IconAction replayStatus;
        if (isAvailable) {
            progress = item.progressPercent;
            // Non-TVOD series show replay, NOW and airing date only when the replay icon reports
            // replay as available. Otherwise they show no status and no icons.
            if (!item.isTvod && item.isSeries) {
                if (item.replayIcon.isReplayAvailable()) {
                    replayStatus = buildReplayStatus(item, catalogText);
                    liveStatus = buildLiveStatus(item, catalogText);
                    statusText = buildAiringDateText(item);
                    badgeText = "";
                } else {
                    liveStatus = null;
                    replayStatus = null;
                    badgeText = "";
                }
            } else {
                Long expirationDateValue = item.expirationTime;
                long expirationDate;
                if (expirationDateValue == null) {
                    expirationDate = 0L;
                } else {
                    expirationDate = expirationDateValue;
                }
                String expirationText;
                // A rental's entitlement end takes priority over the item's expiration time. For
                // example, a TVOD item with entitlementEnd 0 and expirationTime 5000 falls through
                // to formatRemainingWithin.
                if (item.isTvod && item.entitlementEnd > 0L) {
                    expirationText = new AvailabilityFormatter().formatTimeUntilExpiry(item.entitlementEnd);
                    Intrinsics.B(expirationText, "AvailabilityFormatter().getExpirationTextForRented(item.entitlementEnd)");
                } else if (expirationDate > 0L) {
                    expirationText = new AvailabilityFormatter().formatRemainingWithin(expirationDate, 3);
                    Intrinsics.B(expirationText, "AvailabilityFormatter().getExpirationTextIfLessThanPeriodInDay(expirationDate, REPLAY_EXPIRES_NOTIFICATION_LIMIT)");
                } else {
                    expirationText = "";
                }
                String rentalText;
                // Only TVOD items take their rentPrice as a price line. Others get an empty
                // string, so the status choice below skips them.
                if (item.isTvod) {
                    rentalText = item.rentPrice;
                } else {
                    rentalText = "";
                }
                // Status priority: expiry text in contrast style first, then the rent price, then
                // replay/NOW/airing outside limited regions, and otherwise nothing.
                if (expirationText.length() > 0) {
                    statusText = new ActionItem.TextAction.ContrastTextAction(expirationText, "");
                    liveStatus = null;
                    replayStatus = null;
                } else if (rentalText.length() > 0) {
                    statusText = new ActionItem.TextAction.SecondaryTextAction(rentalText, "");
                    liveStatus = null;
                    replayStatus = null;
                } else if (!countryConfig.isLimitedRegion()) {
                    replayStatus = buildReplayStatus(item, catalogText);
                    liveStatus = buildLiveStatus(item, catalogText);
                    statusText = buildAiringDateText(item);
                } else {
                    statusText = null;
                    liveStatus = null;
                    replayStatus = null;
                }
                badgeText = "";
            }
        } else {
            // For unavailable items, the badge is set only when restricted, a WARNING icon takes
            // the replay slot, there is no NOW icon, and progress is reset to 0.
            badgeText = isRestricted ? resourceDependencies.getUnavailableText() : "";
            String unavailableText = resourceDependencies.getUnavailableText();
            statusText = new ActionItem.TextAction.SecondaryTextAction(unavailableText, "");
            replayStatus = new ActionItem.IconAction(TileIcon.TileStatus.WARNING, "");
            liveStatus = null;
            progress = 0;
        }
        // Indication label priority: unavailable (only when not restricted), then not go-playable,
        // then watched, else empty. For example, an unavailable, restricted, go-playable, watched
        // item shows the watched text here and the unavailable text as its badge.
        if (!isAvailable && !isRestricted) {
            str2 = resourceDependencies.getUnavailableText();
        } else if (!item.isGoPlayable) {
            str2 = resourceDependencies.getNonStreamableTileLabel();
        } else if (item.isWatched) {
            str2 = resourceDependencies.getWatchedText();
        }
        TileTextLine indicationLine = ActionMapper.createItem(textLinesUtils,
                new ActionItem.TextAction.SecondaryTextAction(str2, null, 2), null, false, 6);
        Integer progressValue = progress;
        Tile.PosterTile.PosterIndications posterIndications =
                new Tile.PosterTile.PosterIndications(progressValue, indicationLine, badgeText, null, 8);
        String str3 = item.imageUrlPortrait;
        // The portrait URL falls back to the logo when it is null or empty.
        String str4 = str3 == null || str3.length() == 0 ? item.logo : item.imageUrlPortrait;
        // Unavailable tiles are drawn colorless.
        TileColorScheme colorScheme = isAvailable ? TileColorScheme.DEFAULT : TileColorScheme.COLORLESS;
        int placeholder = iconResourceProvider.getFlags().getLinear();
        Tile.PosterTile.PosterImage.PosterImageSingle image =
                new Tile.PosterTile.PosterImage.PosterImageSingle(str4, colorScheme, placeholder);
        // replayStatus and liveStatus fill two icon slots, and either one may be null.
        TileTextLines textLines = ActionMapper.buildBar(textLinesUtils, primaryTextAction, providerText, statusText, null,
                replayStatus, liveStatus, null, null, null, false, 968);
        return new Tile.PosterTile(image, posterIndications, null, textLines.primary, textLines.secondary,
                textLines.tertiary, null, textLines.iconsDescription, 68);
    }

    /**
     * Returns the NOW icon when LongRanges.isWithinRange places the last synced server time
     * between the item's start and end. Missing times count as 0. Otherwise it returns null, and
     * the tile shows no live icon.
     */
    public final ActionItem.IconAction buildLiveStatus(WatchListItem item, StringCatalog.CatalogText catalogText) {
        long currentTime = serverTimeProvider.getLastSyncTime();
        Long startTime = item.startTime;
        long start = startTime == null ? 0L : startTime.longValue();
        Long endTime = item.endTime;
        return LongRanges.isWithinRange(currentTime, start, endTime != null ? endTime.longValue() : 0L)
                ? new ActionItem.IconAction(TileIcon.TileStatus.NOW, catalogText.getNowLabel()) : null;
    }

    /**
     * Never returns null, though the text may be empty. It picks a formatted range while the item
     * is airing, a formatted range when both times are positive, a format of
     * latestBroadcastStartTime with no end when that is set, and otherwise empty text.
     */
    public final ActionItem.TextAction buildAiringDateText(WatchListItem item) {
        Long endTime = item.endTime;
        long end;
        if (endTime == null) {
            end = 0L;
        } else {
            end = endTime;
        }
        Long startTime = item.startTime;
        long start;
        if (startTime == null) {
            start = 0L;
        } else {
            start = startTime;
        }
        String airingDateText;
        if (LongRanges.isWithinRange(serverTimeProvider.getLastSyncTime(), start, end)) {
            Pair<Integer, String> airingDate = new BroadcastTimeRange(0, 0, false).format(start, end);
            if (airingDate != null) {
                airingDateText = airingDate.getSecond();
            } else {
                airingDateText = "";
            }
        } else if (end > 0L && start > 0L) {
            Pair<Integer, String> airingDate = new BroadcastTimeRange(1, 0, false).format(start, end);
            if (airingDate != null) {
                airingDateText = airingDate.getSecond();
            } else {
                airingDateText = "";
            }
        } else if (item.latestBroadcastStartTime != null) {
            Pair<Integer, String> airingDate = new BroadcastTimeRange(1, 0, false).format(item.latestBroadcastStartTime, null, 0);
            Intrinsics.B(airingDate, "AiringDateFormatter(AiringDateFormatter.AirDateFormat.WITHOUT_END_DATE).formatAiringDate(item.latestBroadcastStartTime, null, 0)");
            airingDateText = airingDate.getSecond();
        } else {
            airingDateText = "";
        }
        return new ActionItem.TextAction.SecondaryTextAction(airingDateText, "");
    }

    /**
     * Maps replayIcon by enum ordinal: 1 gives REPLAY_NORMAL, 2 gives REPLAY_GREYED_OUT, and any
     * other ordinal returns null. Reordering that enum's constants would change which icon shows.
     */
    public final ActionItem.IconAction buildReplayStatus(WatchListItem item, StringCatalog.CatalogText catalogText) {
        int ordinal = item.replayIcon.ordinal();
        if (ordinal != 1) {
            if (ordinal == 2) {
                return new ActionItem.IconAction(TileIcon.TileStatus.REPLAY_GREYED_OUT, catalogText.getReplayLabel());
            }
            return null;
        } else {
            return new ActionItem.IconAction(TileIcon.TileStatus.REPLAY_NORMAL, catalogText.getReplayLabel());
        }
    }
}
