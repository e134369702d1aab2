/*
 * Loads the item the user last watched so it can be shown as a continue-watching entry.
 * executeChecked fetches the latest bookmark, picks a query by the bookmark's type, and runs it
 * with the bookmark's item id as the only bound argument. It then hands the cursor, the bookmark
 * and the other providers to SavedContentItem.fromCursor, which reads the first row, builds the
 * item and closes the cursor.
 */
package app.saved;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.sql.ListingDurationSqlKt;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import app.task.ThrowingTask;

import itemrepository.CastEventSource;
import itemrepository.ItemObservableSource;

import app.replay3.ReplayAvailabilityPolicy;

import app.permission.PermissionChecker;

import app.bookmarks.model.Bookmark;

import app.database.SqlDatabase;

import app.theme2.CursorUtils;

import app.util.text.StringHelper;

import time.ClockService;

public class ContinueWatchingTask extends ThrowingTask {
	/**
	 * Each provider is resolved through getValue() inside executeChecked, so nothing is looked up
	 * until the task runs. The ClockService feeds both the DURATION SQL and the item's time
	 * details.
	 */
	public final ff0.c_2<CastEventSource> stationProvider = lh0.b_2.B(CastEventSource.class, null, null, 6);
	public final ff0.c_2<ItemObservableSource> bookmarksProvider = lh0.b_2.B(ItemObservableSource.class, null, null, 6);
	public final ff0.c_2<ReplayAvailabilityPolicy> replayProvider = lh0.b_2.B(ReplayAvailabilityPolicy.class, null, null, 6);
	public final ff0.c_2<PermissionChecker> settingsProvider = lh0.b_2.B(PermissionChecker.class, null, null, 6);
	public final ff0.c_2<ClockService> serverTimeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
	
	@Override
	public Object executeChecked() throws Exception {
		// A null bookmark leaves the cursor null, and fromCursor is still called with it.
		final Bookmark observeItem = bookmarksProvider.getValue().observeItem().execute();
		Cursor cursor = null;
		if (observeItem != null) {
			final String[] selectionArgs = {observeItem.itemId};
			final int type = observeItem.type;
			// Type 0 reads a media item through the fixed query and type 1 builds a listing query.
			// Any other type leaves the cursor null, as a missing bookmark does.
			if (type != 0) {
				if (type == 1) {
					final SqlDatabase database = CursorUtils.getDatabase();
					// The last sync time is written into the DURATION expression, so the duration
					// is computed against that time.
					final long serverTime = serverTimeProvider.getValue().getLastSyncTime();
					final String recordingStateSql = SavedContentQueries.recordingStateSubquery;
					final StringBuilder builder = StringHelper.newBuilder("SELECT l.id_as_string AS LISTING_ID,l.program_mediaGroupId AS MEDIA_GROUP_ID,l.startTime AS START_TIME,l.program_title AS TITLE,l.program_secondaryTitle AS SECONDARY_TITLE,l.drateRenAvailable AS IS_REPLAY,c.station_recordingPadding*1000 AS STATION_RECORDING_PADDING_IN_MILLIS, ");
					builder.append(ListingDurationSqlKt.getListingDurationInMillisSql(serverTime, "l"));
					builder.append(" AS ");
					builder.append("DURATION");
					builder.append(" , l.");
					builder.append("LISTING_IMAGE");
					StringHelper.appendFour(builder, " AS ", "POSTER_URL", ",l.", "LISTING_IMAGE_PORTRAIT");
					StringHelper.appendFour(builder, " AS ", "IMAGE_URL_PORTRAIT", ",l.", "LISTING_IMAGE_LAND");
					StringHelper.appendFour(builder, " AS ", "IMAGE_URL_LAND", ",l.", "startTime");
					StringHelper.appendFour(builder, " AS ", "LATEST_START_TIME", ",l.", "endTime");
					StringHelper.appendFour(builder, " AS ", "END_TIME", ",l.", "replaySource");
					StringHelper.appendFour(builder, " AS ", "REPLAY_SOURCE", " , l.", "drateRenStartOffset");
					StringHelper.appendFour(builder, " AS ", "LISTING_REPLAY_TV_VOD_START_OFFSET", ",l.", "drateRenEndOffset");
					StringHelper.appendFour(builder, " AS ", "LISTING_REPLAY_TV_VOD_END_OFFSET", ",l.", "program_isAdult");
					StringHelper.appendFour(builder, " AS ", "IS_ADULT", ",l.", "drateRenAvailable");
					StringHelper.appendThree(builder, " AS ", "REPLAY_TV_AVAILABLE", ",");
					builder.append(SharedSQLKt.buildSqlForListingIsGoPlayable("l", "IS_GO_PLAYABLE"));
					builder.append(",c.");
					builder.append("station_title");
					builder.append(" AS ");
					builder.append("PROVIDER_TITLE");
					StringHelper.appendFour(builder, ",c.", "drateRenEnabled", " AS ", "STATION_REPLAY_TV_ENABLED");
					StringHelper.appendFour(builder, ",c.", "drateRenAvailability", " AS ", "STATION_REPLAY_AVAILABILITY");
					StringHelper.appendFour(builder, ",c.", "drateRenVosdalAvailability", " AS ",
							"STATION_REPLAY_TV_VOSDAL_AVAILABILITY");
					StringHelper.appendFour(builder, ",c.", "startoverAvailability", " AS ", "STATION_STARTOVER_AVAILABILITY");
					builder.append(",");
					// The recording-state subquery is appended as is and aliased
					// NDVR_RECORDING_STATE, which builderFromCursor reads as the item's recording
					// state.
					StringHelper.appendThree(builder, SavedContentQueries.recordingStateSubquery, "NDVR_RECORDING_STATE", " FROM ");
					builder.append(Listing.TABLE);
					// A left outer join keeps the listing row even when no channel matches its
					// stationId; the station columns then come back as SQL NULL.
					builder.append(" AS l LEFT OUTER JOIN ");
					StringHelper.appendFour(builder, Channel.TABLE, " AS c ON l.", "stationId", " = c.");
					// The listing id is bound to the ? placeholder rather than concatenated into
					// the SQL.
					cursor = database.rawQuery(StringHelper.appendFourAndBuild(builder, "STATION_ID_FROM_CHANNEL", " WHERE l.", "id_as_string", " = ?"), selectionArgs);
				}
			} else {
				cursor = CursorUtils.getDatabase().rawQuery(SavedContentQueries.mediaItemByIdQuery, selectionArgs);
			}
		}
		
		// Whenever a cursor was opened the bookmark is non-null, so builderFromCursor takes
		// lastUpdated and progress from it instead of querying the item service.
		return SavedContentItem.fromCursor(cursor, SavedType.CONTINUE_WATCHING, observeItem, settingsProvider.getValue(), stationProvider.getValue().get(), replayProvider.getValue(), serverTimeProvider.getValue());
	}
}
