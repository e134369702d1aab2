/*
 * Builds one poster tile for the recommendation row the cursor currently points at. invoke reads
 * the row's columns, fills missing values with defaults, and then takes one of two paths: adult
 * rows get a fixed adult title and a placeholder image, while other rows get a title, an optional
 * channel line, at most one contrast line (expiry, start time or price), a poster image and
 * watched progress. For vod rows with no price on the row, it queries the stored EST offers for
 * the recommendation id and prices from the first one. The text and icon actions then go to
 * buildBar, and tracking and click parameters are derived from the id and content type.
 */
package app.recommendation.data;

import android.database.Cursor;

import app.actions2.ActionMapper;
import availability.AvailabilityFormatter;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import est.EstModelRowMapper;
import app.util.CommonExtensionsKt;
import app.format.DateTimeFormatting;
import app.format.PriceFormatter;
import app.query.Query;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import text.StringFormatter;
import app.query.util.StringUtils;
import app.tile.Tile;
import app.tile.TileClickParams;
import app.tile.TileDetailsParams;
import app.tile.TileIcon;
import app.tile.TileTrackingParams;
import app.tile.TileTextLine;
import app.tile.TileTextLines;

import com.ralrevex.orionandroid.dbentities.est.EstDBEntity;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.recommendations.VPRecommendationDbEntity;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class RecommendationItemMapper implements Function1<Cursor, Tile.PosterTile> {
    public final ActionMapper textLinesUtils;
    public final DateTimeFormatting timeFormatter;
    public final StringCatalog resourceDependencies;
    /**
     * Its flags supply the adult placeholder image and the linear or on-demand value given to the
     * poster image.
     */
    public final ConfigProvider iconResourceProvider;
    public final StringFormatter highResMatcher;
    /**
     * Created here rather than passed in; it only formats the time left until an entitlement ends.
     */
    public final AvailabilityFormatter entitlementTimeFormatter;

    public RecommendationItemMapper(ActionMapper actionMapper, DateTimeFormatting dateTimeFormatting, StringCatalog stringCatalog, ConfigProvider configProvider, StringFormatter stringFormatter) {
        rf0.Intrinsics.C(actionMapper, "textLinesUtils");
        rf0.Intrinsics.C(dateTimeFormatting, "timeFormatter");
        rf0.Intrinsics.C(stringCatalog, "resourceDependencies");
        rf0.Intrinsics.C(configProvider, "iconResourceProvider");
        rf0.Intrinsics.C(stringFormatter, "highResMatcher");
        this.textLinesUtils = actionMapper;
        this.timeFormatter = dateTimeFormatting;
        this.resourceDependencies = stringCatalog;
        this.iconResourceProvider = configProvider;
        this.highResMatcher = stringFormatter;
        this.entitlementTimeFormatter = new AvailabilityFormatter();
    }

    @Override
    public Tile.PosterTile invoke(Cursor cursor) {
        ActionMapper.ActionItem.TextAction.PrimaryTextAction primaryTextAction;
        Tile.PosterTile.PosterImage posterImage;
        Tile.PosterTile.PosterIndications posterIndications;
        ActionMapper.ActionItem.TextAction.SecondaryTextAction secondaryTextAction;
        ActionMapper.ActionItem.TextAction contrastTextAction;
        rf0.Intrinsics.C(cursor, "item");
        Boolean nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(cursor, VPRecommendationDbEntity.IS_ADULT);
        // A null adult flag counts as not adult, so the row shows its real title and poster.
        boolean isAdult = nullableBooleanByName == null ? false : nullableBooleanByName;
        Boolean nullableBooleanByName2 = CommonExtensionsKt.getNullableBooleanByName(cursor, VPRecommendationDbEntity.IS_GO_PLAYABLE);
        // A null flag counts as playable, so the non-streamable label appears only when the row
        // stores false.
        boolean isGoPlayable = nullableBooleanByName2 == null ? true : nullableBooleanByName2;
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.ID);
        if (nullableStringByName == null) {
            // A missing id becomes empty text; it still feeds the EST lookup, the tracking
            // parameters and the click parameters.
            nullableStringByName = "";
        }
        String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.NAME);
        if (nullableStringByName2 == null) {
            // A missing name falls back to the catalog's no-program text.
            nullableStringByName2 = this.resourceDependencies.getRemoteNoProgramData();
        }
        String nullableStringByName3 = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.CHANNEL_NAME);
        String nullableStringByName4 = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.POSTER_URL);
        String nullableStringByName5 = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.VIEW_STATE);
        Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursor, VPRecommendationDbEntity.ENTITLEMENT_END);
        // Missing entitlement end, duration, bookmark and start time become 0; the contrast and
        // progress steps treat 0 as no value.
        long longValue = nullableLongByName == null ? 0L : nullableLongByName.longValue();
        String nullableStringByName6 = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.CONTENT_TYPE);
        Long nullableLongByName2 = CommonExtensionsKt.getNullableLongByName(cursor, VPRecommendationDbEntity.DURATION);
        long longValue2 = nullableLongByName2 == null ? 0L : nullableLongByName2.longValue();
        Long nullableLongByName3 = CommonExtensionsKt.getNullableLongByName(cursor, VPRecommendationDbEntity.BOOKMARK);
        long longValue3 = nullableLongByName3 == null ? 0L : nullableLongByName3.longValue();
        Long nullableLongByName4 = CommonExtensionsKt.getNullableLongByName(cursor, VPRecommendationDbEntity.START_TIME);
        long longValue4 = nullableLongByName4 == null ? 0L : nullableLongByName4.longValue();
        ConfigProvider.ConfigFlags flags = this.iconResourceProvider.getFlags();
        // Adult rows get the adult status icon with an empty description; other rows pass null for
        // it to buildBar.
        ActionMapper.ActionItem.IconAction iconAction = isAdult ? new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.ADULT, "") : null;
        if (isAdult) {
            primaryTextAction = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(this.resourceDependencies.getAdultTitle(), null, null, 6);
            // Adult rows show a placeholder instead of the poster and keep no channel, contrast or
            // progress data; the null indications are replaced when the tile is built.
            posterImage = new Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder(flags.getAdult());
            posterIndications = null;
            secondaryTextAction = null;
            contrastTextAction = null;
        } else {
            Long nullableLongByName5 = CommonExtensionsKt.getNullableLongByName(cursor, VPRecommendationDbEntity.START_TIME);
            long longValue5 = nullableLongByName5 == null ? 0L : nullableLongByName5.longValue();
            primaryTextAction = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(nullableStringByName2, true, null, 4);
            // z ends true when the channel name is null or empty; the channel line needs a
            // non-empty name and linear or replay content.
            boolean z = true;
            if (nullableStringByName3 != null) {
                if (nullableStringByName3.length() != 0) {
                    z = false;
                }
            }
            secondaryTextAction = null;
            if (!z && (rf0.Intrinsics.areEqual(nullableStringByName6, "linear") || rf0.Intrinsics.areEqual(nullableStringByName6, "replay"))) {
                secondaryTextAction = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(nullableStringByName3, null, 2);
            }
            // Only one contrast line is chosen, first match wins: time left while the entitlement
            // end is positive, else the start time for linear or replay rows, else a price for vod
            // rows, else none; e.g. a replay row with entitlement end 0 and a positive start time
            // shows its start time.
            if (longValue > 0) {
                contrastTextAction = new ActionMapper.ActionItem.TextAction.ContrastTextAction(this.entitlementTimeFormatter.formatTimeUntilExpiry(longValue), null, 2);
            } else if (longValue5 > 0 && (rf0.Intrinsics.areEqual(nullableStringByName6, "linear") || rf0.Intrinsics.areEqual(nullableStringByName6, "replay"))) {
                // The start time uses the catalog's time pattern and is passed as a secondary text
                // action in the contrast slot.
                contrastTextAction = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(this.timeFormatter.createFormat(this.resourceDependencies.getTimePattern()).formatMillis(longValue5), null, 2);
            } else if (rf0.Intrinsics.areEqual(nullableStringByName6, "vod")) {
                String nullableStringByName7 = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.MIN_PRICE_DISPLAY);
                String nullableStringByName8 = CommonExtensionsKt.getNullableStringByName(cursor, VPRecommendationDbEntity.MIN_PRICE_CURRENCY);
                // The row's own price is used only when both amount and currency are non-empty;
                // the multiple-prices flag, null meaning false, picks the multi-price text over
                // the provider price text.
                if (nullableStringByName7 != null && nullableStringByName7.length() > 0 && nullableStringByName8 != null && nullableStringByName8.length() > 0) {
                    Boolean nullableBooleanByName3 = CommonExtensionsKt.getNullableBooleanByName(cursor, VPRecommendationDbEntity.MULTIPLE_PRICES_AVAILABLE);
                    boolean booleanValue = nullableBooleanByName3 == null ? false : nullableBooleanByName3.booleanValue();
                    StringCatalog.CatalogUrls catalogUrls = this.resourceDependencies.getCatalogUrls();
                    PriceFormatter priceFormatter = new PriceFormatter();
                    contrastTextAction = booleanValue ? new ActionMapper.ActionItem.TextAction.ContrastTextAction(catalogUrls.getMultiPrice(priceFormatter.formatWithSymbol(nullableStringByName7, nullableStringByName8)), null, 2) : new ActionMapper.ActionItem.TextAction.ContrastTextAction(catalogUrls.getProviderPrice(priceFormatter.formatWithSymbol(nullableStringByName7, nullableStringByName8)), null, 2);
                } else {
                    // No price on the recommendation itself: use the EST offers stored for it
                    EstModelRowMapper estModelRowMapper = new EstModelRowMapper();
                    StringCatalog.CatalogUrls catalogUrls = this.resourceDependencies.getCatalogUrls();
                    PriceFormatter priceFormatter = new PriceFormatter();
                    // Queries the EST table for rows whose recommendation item id equals this
                    // row's id.
                    Query query = CursorUtils.newQuery();
                    query.table = EstDBEntity.Companion.getTABLE();
                    // the id is embedded in a double-quoted SQL literal, so its double quotes are doubled
                    query.selection = EstDBEntity.VP_RECOMMENDATION_ITEM_ID + " = \"" + nullableStringByName.replace("\"", "\"\"") + "\"";
                    // A null cursor from the query leaves the contrast line empty.
                    CursorWrapper2 queryCursor = query.first();
                    if (queryCursor != null) {
                        CursorToListMapper cursorToListMapper = new CursorToListMapper(estModelRowMapper);
                        Object result;
                        // The cursor is closed on both paths: if mapping throws, closeFinally
                        // receives the exception before it is rethrown; on success it receives
                        // null.
                        try {
                            result = cursorToListMapper.invoke(queryCursor);
                        } catch (Throwable throwable) {
                            try {
                                throw throwable;
                            } finally {
                                CloseableKt.closeFinally(queryCursor, throwable);
                            }
                        }
                        CloseableKt.closeFinally(queryCursor, null);
                        List list = (List) result;
                        // An empty result becomes null, so each no-offer case ends with a null
                        // contrast line.
                        if (list.isEmpty()) {
                            list = null;
                        }
                        if (list != null) {
                            // Only the first stored offer is priced, and it needs a non-empty
                            // minimum price and currency.
                            EstModel estModel = (EstModel) CollectionsKt.firstOrNull(list);
                            if (estModel != null) {
                                String minPrice = estModel.getMinPrice();
                                String currency = estModel.getCurrency();
                                if (minPrice != null && minPrice.length() > 0 && currency != null && currency.length() > 0) {
                                    String formattedPrice = priceFormatter.formatWithSymbol(minPrice, currency);
                                    // The offer count picks the wording: two or more offers show
                                    // the multi-price text around the first offer's price, a
                                    // single offer the provider price text.
                                    String priceText = list.size() > 1 ? catalogUrls.getMultiPrice(formattedPrice) : catalogUrls.getProviderPrice(formattedPrice);
                                    contrastTextAction = new ActionMapper.ActionItem.TextAction.ContrastTextAction(priceText, null, 2);
                                } else {
                                    contrastTextAction = null;
                                }
                            } else {
                                contrastTextAction = null;
                            }
                        } else {
                            contrastTextAction = null;
                        }
                    } else {
                        contrastTextAction = null;
                    }
                }
            } else {
                contrastTextAction = null;
            }
            // Both spellings of the fully watched state count; a fully watched row shows 100
            // percent progress whatever its bookmark.
            boolean areEqual = rf0.Intrinsics.areEqual(nullableStringByName5, "fullyWatched") || rf0.Intrinsics.areEqual(nullableStringByName5, "fully-watched");
            // Non-playable rows get the non-streamable label whether or not they are watched;
            // playable rows get the watched text only when fully watched, otherwise no status
            // line.
            String watchedLabel = isGoPlayable ? areEqual ? this.resourceDependencies.getWatchedText() : null : this.resourceDependencies.getNonStreamableTileLabel();
            TileTextLine tileTextLine = watchedLabel != null ? ActionMapper.createItem(this.textLinesUtils, new ActionMapper.ActionItem.TextAction.SecondaryTextAction(watchedLabel, watchedLabel), null, false, 6) : null;
            // Linear and replay rows give the linear flag value to the poster image, all other
            // types the on-demand one.
            Tile.PosterTile.PosterImage.PosterImageSingle posterImageSingle = new Tile.PosterTile.PosterImage.PosterImageSingle(this.highResMatcher.buildTitle(5, nullableStringByName4), null, (rf0.Intrinsics.areEqual(nullableStringByName6, "linear") || rf0.Intrinsics.areEqual(nullableStringByName6, "replay")) ? flags.getLinear() : flags.getOnDemand(), 2);
            // watched progress in percent
            posterIndications = new Tile.PosterTile.PosterIndications(areEqual ? 100 : longValue2 > 0 ? Math.max(0, (int) ((double) (100 * longValue3) / longValue2)) : 0, tileTextLine, null, null, 12);
            posterImage = posterImageSingle;
        }
        // Only replay rows get the replay icon with the catalog's replay label; this is
        // independent of the adult check, so an adult replay row passes both icons.
        ActionMapper.ActionItem.IconAction iconAction2 = rf0.Intrinsics.areEqual(nullableStringByName6, "replay") ? new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.REPLAY_NORMAL, this.resourceDependencies.getCatalogText().getReplayLabel()) : null;
        // The tile's primary, secondary and tertiary lines and its icons description are all taken
        // from this result.
        TileTextLines tileTextLines = ActionMapper.buildBar(this.textLinesUtils, primaryTextAction, secondaryTextAction, contrastTextAction, null, iconAction, iconAction2, null, null, null, false, 968);
        // The tracking title joins the channel name, the name and the start time formatted with
        // the system date pattern, in that order, with a slash as separator.
        String contentTitle = StringUtils.joinNonEmpty("/", true, nullableStringByName3, nullableStringByName2, this.timeFormatter.createFormat(this.resourceDependencies.getSystemDatePattern()).formatMillis(longValue4));
        rf0.Intrinsics.checkNotNullExpressionValue(contentTitle, "contentTitle");
        // The id fills both of the first two identifying arguments of the tracking parameters.
        TileTrackingParams tileInfo = new TileTrackingParams(contentTitle, nullableStringByName, nullableStringByName, null, null, null, null, null, null);
        TileClickParams.TileClickAction.Titlecard titlecard = new TileClickParams.TileClickAction.Titlecard(null, false, 3);
        String linearId = null;
        // Linear and replay rows pass the id as linear id, vod rows pass it in the next argument;
        // any other content type leaves both null.
        if (rf0.Intrinsics.areEqual(nullableStringByName6, "linear") || rf0.Intrinsics.areEqual(nullableStringByName6, "replay")) {
            linearId = nullableStringByName;
        }
        TileClickParams tileClickParams = new TileClickParams(titlecard, linearId, rf0.Intrinsics.areEqual(nullableStringByName6, "vod") ? nullableStringByName : null, null, 8);
        TileDetailsParams tileDetailsParams = new TileDetailsParams(nullableStringByName, tileClickParams, tileInfo);
        // Null indications, as on the adult path, are replaced by an indications object built with
        // all-null values.
        return new Tile.PosterTile(posterImage, posterIndications == null ? new Tile.PosterTile.PosterIndications(null, null, null, null, 15) : posterIndications, null, tileTextLines.primary, tileTextLines.secondary, tileTextLines.tertiary, tileDetailsParams, tileTextLines.iconsDescription, 4);
    }
}
