/*
 * Stores one search result as the newest recent search while keeping the table at no more than
 * five rows. executeChecked rejects a result with no NAME_BY_RESULT_TYPE and removes an existing
 * row of the same name. It then evicts the oldest row if five remain before calling
 * insertSearchResult. That method writes every model field plus a TIMESTAMP from ClockService and
 * notifies RecentSearch.URI, which makes RecentSearchesQuery reload. The clock is resolved lazily
 * on the first insert.
 */
package app.search.recent;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.RecentSearch;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import app.query.Query;
import app.query.util.HashUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import time.ClockService;

public final class SaveSearchResultTask extends ThrowingTask implements zg0.d_2 {
    /**
     * Set in the constructor and read by executeChecked for the name checks and the insert.
     */
    public final IGarriNixSearchResultModel searchResultModel;

    /**
     * Resolved through SearchResultClockProvider only when insertSearchResult first calls
     * getValue.
     */
    public final ff0.c_2 clock;

    public SaveSearchResultTask(IGarriNixSearchResultModel searchResultModel) {
        rf0.Intrinsics.C(searchResultModel, "searchResultModel");
        this.searchResultModel = searchResultModel;
        clock = AppUtils.lazyValue(new SearchResultClockProvider(AppUtils.getKoinContext().I, null, null));
    }

    /**
     * Writes one row built from the given model, not necessarily the field, and notifies
     * observers. executeChecked always passes the field.
     */
    public final void insertSearchResult(IGarriNixSearchResultModel searchResultModel) {
        ContentValues contentValues;
        contentValues = new ContentValues();
        // The row id comes from HashUtils.computeHash on the model, not from the database.
        contentValues.put("_id", Long.valueOf(HashUtils.computeHash(searchResultModel)));
        contentValues.put("EVENT_ID", searchResultModel.getEventId());
        // The stored TIMESTAMP is the clock's last sync time, which deleteOldestQuery sorts
        // ascending and RecentSearchesQuery sorts descending.
        contentValues.put("TIMESTAMP", ((ClockService) clock.getValue()).getLastSyncTime());
        contentValues.put("CONTENT_SOURCE", searchResultModel.getContentSource());
        contentValues.put("CONTENT_ID", searchResultModel.getContentId());
        contentValues.put("NAME", searchResultModel.getName());
        contentValues.put("NAME_BY_RESULT_TYPE", searchResultModel.getNameByResultType());
        contentValues.put("STATION_ID", searchResultModel.getStationId());
        contentValues.put("STATION_SERVICE_ID", searchResultModel.getStationServiceId());
        contentValues.put("CURRENCY", searchResultModel.getCurrency());
        contentValues.put("ASSOCIATED_PICTURE", searchResultModel.getAssociatedPicture());
        contentValues.put("AVAILABILITY_START", searchResultModel.getAvailabilityStart());
        contentValues.put("AVAILABILITY_END", searchResultModel.getAvailabilityEnd());
        contentValues.put("DURATION_IN_SECOND", searchResultModel.getDurationInSeconds());
        contentValues.put("EPISODE_NUMBER", searchResultModel.getEpisodeNumber());
        contentValues.put("NUMBER_OF_EPISODES", searchResultModel.getNumberOfEpisodes());
        contentValues.put("SEASON_COUNT", searchResultModel.getSeasonCount());
        contentValues.put("OFFER_PRICE", searchResultModel.getOfferPrice());
        contentValues.put("PROVIDER_NAME", searchResultModel.getProviderName());
        contentValues.put("COLLAPSE_SERIES", searchResultModel.isCollapseSeries());
        contentValues.put("CHANNEL_NAME", searchResultModel.getChannelName());
        contentValues.put("CHANNEL_NAME_AVAILABLE", searchResultModel.isChannelNameAvailable());
        contentValues.put("RECORDING_STATUS", searchResultModel.getRecordingStatus());
        contentValues.put("RENTAL_PERIOD", searchResultModel.getRentalPeriod());
        contentValues.put("REPLAY", searchResultModel.isReplay());
        contentValues.put("TITLE_ID", searchResultModel.getTitleId());
        contentValues.put("SERIES_ID", searchResultModel.getSeriesId());
        contentValues.put("SEASON_NUMBER", searchResultModel.getSeasonNumber());
        contentValues.put("SERIES_NAME", searchResultModel.getSeriesName());
        contentValues.put("SERIES_EXIST", searchResultModel.isSeriesExists());
        contentValues.put("PRODUCT_ENTITLEMENT_STATE", searchResultModel.getProductEntitlementState());
        contentValues.put("PRODUCT_ENTITLEMENT_END", searchResultModel.getProductEntitlementEnd());
        contentValues.put("PARENT_SERIES_ID", searchResultModel.getParentSeriesId());
        contentValues.put("SERIES_TYPE", searchResultModel.getSeriesType());
        contentValues.put("GROUP_TYPE", searchResultModel.getGroupType());
        // The primitive getters are boxed explicitly so the matching ContentValues.put overloads
        // get objects.
        contentValues.put("SPECIAL_COUNT", Integer.valueOf(searchResultModel.getSpecialsCount()));
        contentValues.put("LIVE", Boolean.valueOf(searchResultModel.isLive()));
        contentValues.put("IS_RESTRICTED", Boolean.valueOf(searchResultModel.isRestricted()));

        // The _id comes from the hash above, so two models that hash alike compete for one id.
        CursorUtils.writableDb().insert(RecentSearch.TABLE, contentValues);

        // Notifying after the insert lets RecentSearchesQuery re-read a table that already holds
        // the new row.
        CursorUtils.notifyChange(RecentSearch.URI);
    }

    @Override
    public Object executeChecked() {
        // A null or zero-length name sets i to 1, and the method returns FALSE without touching
        // the table.
        String nameByResultType = searchResultModel.getNameByResultType();
        int i = 0;
        if (nameByResultType == null || nameByResultType.length() == 0) {
            i = 1;
        }

        if (i != 0) {
            return Boolean.FALSE;
        }
        String table = RecentSearch.TABLE;
        Query filter = CursorUtils.newQuery();
        filter.table = table;
        filter.selection = "NAME_BY_RESULT_TYPE = ?";
        filter.selectionArgs(searchResultModel.getNameByResultType());

        // The delete runs only when exactly one row has this name. With zero or two or more
        // matches, the existing rows stay.
        if (filter.count() == 1) {
            IGarriNixSearchResultModel searchResultModel = this.searchResultModel;
            CursorUtils.writableDb()
                    .delete(table,
                            "NAME_BY_RESULT_TYPE = ?",
                            new String[]{searchResultModel.getNameByResultType().toString()});
        }
        // The table is counted again after the possible delete, so a removed duplicate frees its
        // slot before the size check.
        Query countQuery = CursorUtils.newQuery();
        countQuery.table = table;
        // With 4 rows the result is inserted, making 5. With 5 rows deleteOldestQuery first
        // removes the lowest TIMESTAMP, and the insert brings the table back to 5.
        if (countQuery.count() < 5) {
            insertSearchResult(this.searchResultModel);
        } else {
            // The delete runs before the insert, so the new row is never the one chosen as oldest.
            CursorUtils.writableDb().execSQL(RecentSearchQueries.deleteOldestQuery);
            insertSearchResult(this.searchResultModel);
        }

        // Every path that reaches the writes returns TRUE; only the missing-name case returns
        // FALSE.
        return Boolean.TRUE;
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
