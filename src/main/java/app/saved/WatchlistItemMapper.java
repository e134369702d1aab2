/*
 * Maps one watchlist row to a full saved item by querying the database again. invoke reads the
 * row's media item, media group and listing ids and picks the matching detail query in that
 * priority. It binds the row's _id as the only argument and passes the result to
 * SavedContentItem.fromCursor as a WATCHLIST item with no bookmark, and fromCursor closes that
 * cursor. The providers object supplies the clock, permission checker, item service and replay
 * policy, each read through getValue() on every call.
 */
package app.saved;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.sql.ListingDurationSqlKt;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import app.theme2.CursorUtils;

import app.util.text.StringHelper;

import app.permission.PermissionChecker;

import app.replay3.ReplayAvailabilityPolicy;

import itemrepository.CastEventSource;

import time.ClockService;
import kotlin.jvm.functions.Function1;

public final class WatchlistItemMapper extends rf0.Lambda implements Function1 {
    /**
     * Only whether it can move to a first row is checked; column values come from the cursor
     * passed to invoke.
     */
    public final Cursor sourceCursor;
    public final SavedItemLoader providers;

    @Override
    public Object invoke(Object p) {
        final Cursor cursor = (Cursor) p;
        rf0.Intrinsics.C(cursor, "cursor");
        // If sourceCursor has no first row, the mapper returns null without reading the argument
        // cursor.
        final boolean moveToFirst = this.sourceCursor.moveToFirst();
        ISavedModel.ISavedItem item = null;
        if (moveToFirst) {
            final String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "MEDIA_ITEM_ID");
            final String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(cursor, "MEDIA_GROUP_ID");
            final String nullableStringByName3 = CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_ID");
            String s;
            // A media item id wins over a media group id, which wins over a listing id, so a row
            // with both MEDIA_ITEM_ID and LISTING_ID uses the media item query. A row with none of
            // the three yields null.
            if (!(nullableStringByName == null || nullableStringByName.length() == 0)) {
                s = SavedContentQueries.watchListItemQuery;
                rf0.Intrinsics.checkNotNullExpressionValue(s, "{\n                        SavedContentModelSql.SQL_WATCHLIST_MEDIAITEM\n                    }");
            }
            else if (!(nullableStringByName2 == null || nullableStringByName2.length() == 0)) {
                s = SavedContentQueries.watchListGroupQuery;
                rf0.Intrinsics.checkNotNullExpressionValue(s, "{\n                        SavedContentModelSql.SQL_WATCHLIST_MEDIAGROUP\n                    }");
            }
            else {
                if (nullableStringByName3 == null || nullableStringByName3.length() == 0) {
                    return item;
                }
                // The last sync time is written into the DURATION expression, so the listing query
                // is rebuilt on every call that reaches this branch.
                final long lastSyncTime = ((ClockService) this.providers.playbackHistory.getValue()).getLastSyncTime();
                final String recordingStateSql = SavedContentQueries.recordingStateSubquery;
                // The aliases match the names builderFromCursor reads, including LAST_UPDATE,
                // which becomes lastUpdated because watchlist items are passed no bookmark.
                final StringBuilder builder = StringHelper.newBuilder("SELECT l.program_mediaGroupId AS MEDIA_GROUP_ID,l.id_as_string AS LISTING_ID,l.program_title AS TITLE,l.drateRenAvailable AS IS_REPLAY,l.lastUpdated AS LAST_UPDATE,l.LISTING_IMAGE AS POSTER_URL,l.LISTING_IMAGE_PORTRAIT AS IMAGE_URL_PORTRAIT,l.LISTING_IMAGE_LAND AS IMAGE_URL_LAND,l.replaySource AS REPLAY_SOURCE , l.drateRenStartOffset AS LISTING_REPLAY_TV_VOD_START_OFFSET,l.drateRenEndOffset AS LISTING_REPLAY_TV_VOD_END_OFFSET,l.program_isAdult AS IS_ADULT,l.drateRenAvailable AS REPLAY_TV_AVAILABLE,");
                builder.append(SharedSQLKt.buildSqlForListingIsGoPlayable("l", "IS_GO_PLAYABLE"));
                builder.append(", c.");
                builder.append("station_title");
                builder.append(" AS ");
                builder.append("PROVIDER_TITLE");
                StringHelper.appendFour(builder, ",c.", "drateRenEnabled", " AS ", "STATION_REPLAY_TV_ENABLED");
                StringHelper.appendFour(builder, ",c.", "drateRenAvailability", " AS ", "STATION_REPLAY_AVAILABILITY");
                StringHelper.appendFour(builder, ",c.", "drateRenVosdalAvailability", " AS ", "STATION_REPLAY_TV_VOSDAL_AVAILABILITY");
                StringHelper.appendFour(builder, ",c.", "startoverAvailability", " AS ", "STATION_STARTOVER_AVAILABILITY");
                builder.append(",");
                // COALESCE makes START_TIME and END_TIME prefer actualStartTime and actualEndTime,
                // falling back to startTime and endTime when those are NULL.
                StringHelper.appendFour(builder, SavedContentQueries.recordingStateSubquery, "NDVR_RECORDING_STATE", ",", " COALESCE ");
                StringHelper.appendFour(builder, "(", "l.", "actualStartTime", " , l.");
                StringHelper.appendFour(builder, "startTime", ")", " AS ", "START_TIME");
                StringHelper.appendFour(builder, " , ", " COALESCE ", "(", "l.");
                StringHelper.appendFour(builder, "actualEndTime", " , l.", "endTime", ")");
                // The episode count, expiration and series flag are selected as constant 0 for
                // listing entries.
                StringHelper.appendFour(builder, " AS ", "END_TIME", " ,  0 AS ", "EPISODE_COUNT_IN_SERIES");
                StringHelper.appendFour(builder, ", 0 AS ", "EXPIRATION", ", 0 AS ", "IS_SERIES");
                StringHelper.appendThree(builder, ",", "c.station_recordingPadding*1000 AS STATION_RECORDING_PADDING_IN_MILLIS", ", ");
                builder.append(ListingDurationSqlKt.getListingDurationInMillisSql(lastSyncTime, "l"));
                builder.append(" AS ");
                builder.append("DURATION");
                builder.append(",l.");
                builder.append("program_isAdult");
                StringHelper.appendThree(builder, " AS ", "IS_ADULT", " FROM ");
                builder.append(Listing.TABLE);
                builder.append(" AS l LEFT OUTER JOIN ");
                StringHelper.appendFour(builder, Channel.TABLE, " AS c ON l.", "stationId", " = c.");
                // Only listings with a non-null id qualify. GROUP BY on the watch-list id folds
                // listings that share it into one row, and fromCursor reads only the first row
                // anyway.
                StringHelper.appendFour(builder, "STATION_ID_FROM_CHANNEL", " WHERE l.", "id_as_string", " NOT NULL AND ");
                final String watchListId = Listing.WATCH_LIST_ID;
                s = builder.append(watchListId).append(" = ? GROUP BY l.").append(watchListId).toString();
                rf0.Intrinsics.checkNotNullExpressionValue(s, "{\n                        SavedContentModelSql.getWatchListListingSql(serverTime.getServerTime())\n                    }");
            }
            // The same _id value is bound for whichever query was chosen, so each query's single ?
            // placeholder takes the watch-list row id.
            final String itemId = CommonExtensionsKt.getNullableStringByName(cursor, "_id");
            // A null bookmark makes builderFromCursor fetch one through the item service. The
            // provider fields are cast to the types fromCursor expects.
            item = SavedContentItem.fromCursor(CursorUtils.getDatabase().rawQuery(s, new String[] { itemId }), SavedType.WATCHLIST, null, (PermissionChecker) this.providers.recordingsStore.getValue(), ((CastEventSource) this.providers.httpService.getValue()).get(), (ReplayAvailabilityPolicy) this.providers.userDataProvider.getValue(), (ClockService) this.providers.playbackHistory.getValue());
        }
        return item;
    }

    public WatchlistItemMapper(final Cursor sourceCursor, final SavedItemLoader providers) {
        super(1);
        this.sourceCursor = sourceCursor;
        this.providers = providers;
    }
}
