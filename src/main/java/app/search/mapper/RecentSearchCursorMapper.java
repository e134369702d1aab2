package app.search.mapper;

import android.database.Cursor;

import garrinix.search.SearchResultBase;
import garrinix.search.SearchResultModel;
import kotlin.jvm.functions.Function1;

import static app.util.CommonExtensionsKt.getNullableBooleanByName;
import static app.util.CommonExtensionsKt.getNullableIntByName;
import static app.util.CommonExtensionsKt.getNullableLongByName;
import static app.util.CommonExtensionsKt.getNullableStringByName;

/**
 * Maps a stored recent-search row (as SaveSearchResultTask writes it) back into a search result.
 * Whether a listing is still to come is judged against the given sync time, as SearchResponseMapper
 * does for listings (content sources 1 and 3).
 */
public final class RecentSearchCursorMapper implements Function1<Cursor, SearchResultBase> {
    public final long lastSyncTime;

    public RecentSearchCursorMapper(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    @Override
    public SearchResultBase invoke(Cursor cursor) {
        SearchResultModel.ResultBuilderImpl b = (SearchResultModel.ResultBuilderImpl) SearchResultBase.createDefaultBuilder();
        b.eventId = getNullableStringByName(cursor, "EVENT_ID");
        b.contentSource = getNullableIntByName(cursor, "CONTENT_SOURCE");
        b.contentId = getNullableStringByName(cursor, "CONTENT_ID");
        b.name = getNullableStringByName(cursor, "NAME");
        b.stationId = getNullableStringByName(cursor, "STATION_ID");
        b.stationServiceId = getNullableStringByName(cursor, "STATION_SERVICE_ID");
        b.currency = getNullableStringByName(cursor, "CURRENCY");
        b.associatedPicture = getNullableStringByName(cursor, "ASSOCIATED_PICTURE");
        b.availabilityStart = getNullableLongByName(cursor, "AVAILABILITY_START");
        b.availabilityEnd = getNullableLongByName(cursor, "AVAILABILITY_END");
        b.durationInSeconds = getNullableIntByName(cursor, "DURATION_IN_SECOND");
        b.episodeNumber = getNullableStringByName(cursor, "EPISODE_NUMBER");
        b.setNumberOfEpisodes(getNullableIntByName(cursor, "NUMBER_OF_EPISODES"));
        b.setSeasonCount(getNullableIntByName(cursor, "SEASON_COUNT"));
        b.offerPrice = getNullableStringByName(cursor, "OFFER_PRICE");
        b.providerName = getNullableStringByName(cursor, "PROVIDER_NAME");
        b.collapseSeries = getNullableBooleanByName(cursor, "COLLAPSE_SERIES");
        b.channelName = getNullableStringByName(cursor, "CHANNEL_NAME");
        b.channelNameAvailable = getNullableBooleanByName(cursor, "CHANNEL_NAME_AVAILABLE");
        b.setRecordingStatus(getNullableStringByName(cursor, "RECORDING_STATUS"));
        b.rentalPeriod = getNullableStringByName(cursor, "RENTAL_PERIOD");
        b.replay = getNullableBooleanByName(cursor, "REPLAY");
        b.titleId = getNullableStringByName(cursor, "TITLE_ID");
        b.seriesId = getNullableStringByName(cursor, "SERIES_ID");
        b.seasonNumber = getNullableStringByName(cursor, "SEASON_NUMBER");
        b.seriesName = getNullableStringByName(cursor, "SERIES_NAME");
        b.seriesExists = getNullableBooleanByName(cursor, "SERIES_EXIST");
        b.setProductEntitlementState(getNullableStringByName(cursor, "PRODUCT_ENTITLEMENT_STATE"));
        b.productEntitlementEnd = getNullableStringByName(cursor, "PRODUCT_ENTITLEMENT_END");
        b.parentSeriesId = getNullableStringByName(cursor, "PARENT_SERIES_ID");
        b.setSeriesType(getNullableStringByName(cursor, "SERIES_TYPE"));
        b.groupType = getNullableStringByName(cursor, "GROUP_TYPE");
        b.setSpecialsCount(getNullableIntByName(cursor, "SPECIAL_COUNT"));
        b.live = getNullableBooleanByName(cursor, "LIVE");
        b.restricted = getNullableBooleanByName(cursor, "IS_RESTRICTED");
        // the row keeps no entitlement: a stored result stays entitled, as the search mapper's default
        b.entitled = true;
        Integer source = b.contentSource;
        b.future = source != null && (source == 1 || source == 3) && b.availabilityStart != null && b.availabilityStart > lastSyncTime;
        return b.build();
    }
}
