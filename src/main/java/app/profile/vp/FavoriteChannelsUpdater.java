/*
 * Writes a profile's ordered favourite-channel list to the VPFavoriteChannel table. executeChecked
 * first runs a query on that table filtered by the profile id. It then builds one row per channel
 * and inserts all rows inside a single transaction, returning true when it finishes.
 */
package app.profile.vp;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoriteChannelsUpdater extends ThrowingTask {

	public final String profileId;
	public final List<String> favoriteChannels;

	public FavoriteChannelsUpdater(String profileId, List<String> favoriteChannels) {

		super();
		rf0.Intrinsics.C(profileId, "profileId");
		rf0.Intrinsics.C(favoriteChannels, "favoriteChannels");
		this.profileId = profileId;
		this.favoriteChannels = favoriteChannels;
	}

	@Override
	public Object executeChecked() {

		Query query = CursorUtils.newQuery();
		query.table = VPFavoriteChannel.TABLE;
		query.selection = "profile_id = ?";
		query.selectionArgs(new Object[]{profileId});
		query.execute();
		ArrayList<ContentValues> preparedValues = new ArrayList<>();
		Iterator<String> channelIterator = favoriteChannels.iterator();
		// Positions are zero-based and follow list order: for ["a","b","c"] the rows get positions
		// 0, 1 and 2.
		int position = 0;

		ContentValues values;
		while (channelIterator.hasNext()) {

			String item = channelIterator.next();
			values = new ContentValues();
			values.put("_id", VPFavoriteChannel.generateId(profileId, item));
			int nextPosition = position + 1;
			values.put("position", position);
			values.put("station_service_id", item);
			values.put("profile_id", profileId);
			preparedValues.add(values);
			position = nextPosition;
		}

		// All rows are prepared before the writable connection is taken, so the transaction covers
		// only the inserts.
		SqlDatabase connection = CursorUtils.writableConnection();

		rf0.Intrinsics.checkNotNullExpressionValue(connection, "writableConnection()");

		try {
			connection.beginTransaction();
			Iterator<ContentValues> valuesIterator = preparedValues.iterator();

			while (valuesIterator.hasNext()) {

				values = valuesIterator.next();
				connection.insert(VPFavoriteChannel.TABLE, values);
			}

			// If any insert throws, this call is skipped while endTransaction still runs in the
			// finally block, so the batch is never marked successful.
			connection.setTransactionSuccessful();
		} finally {
			connection.endTransaction();
		}

		return Boolean.valueOf(true);
	}
}
