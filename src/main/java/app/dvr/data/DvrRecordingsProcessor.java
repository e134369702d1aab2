/*
 * Turns a parsed DVR recordings response into rows of the NdvrRecordingState table and runs
 * cleanup queries on the DvrRecording table. onBeforeParse picks those queries from the request
 * params and skips all of them when startRange marks a later page. onResult copies each
 * recording's ContentValues into a new row under renamed keys, gives it a generated _id and
 * inserts it. onFinished notifies observers of NdvrRecordingState.URI.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.dbentities.ndvr.TitleIdFromListingIdKt;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;

import app.theme2.CursorUtils;
import app.database.SqlDatabase;
import app.query.Query;
import app.regex.StringUtils;
import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.parse.gson.GsonLoader;

public class DvrRecordingsProcessor extends GsonLoader {


	public DvrRecordingsProcessor(ContentProviderApi contentProvider) {
		super(DvrRecording.class, DvrRecordingsResponse.class, contentProvider);
	}

	@Override
	public void onResult(DataSourceRequest dataSourceRequest, Object result, SqlDatabase dbConnection) {

		DvrRecordingsResponse response = (DvrRecordingsResponse) result;
		// A null response inserts nothing.
		if (response == null) return;

		for (ContentValues values : response.getRecordings()) {
			ContentValues stateValues = new ContentValues();

			// Source keys are renamed: recordingShowId becomes showId, CPE_ID becomes cpeId and
			// RESTRICTED becomes restricted.
			stateValues.put("recordingState", values.getAsString("recordingState"));
			stateValues.put("source", values.getAsString("source"));
			stateValues.put("showId", values.getAsString("recordingShowId"));

			stateValues.put("recordingId", values.getAsString("recordingId"));
			String listingId = values.getAsString("listingId");
			stateValues.put("listingId", listingId);
			// listingTitleId is derived from listingId, so the two columns stay consistent for
			// each row.
			stateValues.put("listingTitleId",
					TitleIdFromListingIdKt.getTitleId(listingId));
			
			stateValues.put("channelId", values.getAsString("channelId"));
			stateValues.put("cpeId", values.getAsString("CPE_ID"));

			stateValues.put("startTime", values.getAsLong("startTime"));
			stateValues.put("endTime", values.getAsLong("endTime"));
			stateValues.put("retentionPeriod", values.getAsLong("retentionPeriod"));
			stateValues.put("autoDeletionProtected", values.getAsBoolean("autoDeletionProtected"));
			stateValues.put("prePaddingOffset", values.getAsLong("prePaddingOffset"));
			stateValues.put("postPaddingOffset", values.getAsLong("postPaddingOffset"));
			stateValues.put("restricted",
					values.getAsBoolean("RESTRICTED"));
			// generateId receives stateValues after every other column is set, so this line must
			// stay last; any column it reads would be missing if it moved up.
			stateValues.put("_id", NdvrRecordingState.generateId(stateValues));


			// Each recording is inserted on its own; this method opens no transaction.
			dbConnection.insert(NdvrRecordingState.TABLE, stateValues);

		}

	}

	@Override
	public void onFinished(DataSourceRequest pDataSourceRequest, Object pResult) throws Exception {

		final DvrRecordingsResponse dvrRecordingsResponse = (DvrRecordingsResponse) pResult;

		// The cast above succeeds for null and throws ClassCastException for any other type before
		// this notification is sent.
		CursorUtils.notifyUriChanged(NdvrRecordingState.URI);
	}

	@Override
	public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
		final String mediaGroupRecordingId = dataSourceRequest.getParam("cloudRecordingSeasonId");
		final String stationScheduleId = dataSourceRequest.getParam("stationServiceId");
		final String cpeId = dataSourceRequest.getParam("cpeId");

		// When startRange is above 1 the request is a later page, so none of the queries below run
		// and rows from earlier pages stay. For example, "21" returns here, while an absent value,
		// "1" or "abc" goes on.
		if (compareStartRage(dataSourceRequest)) {
			return;
		}

		final String id = dataSourceRequest.getParam("PARAM_RECORDING_ID");
		// The DELETE_ALL param must hold the literal text "DELETE_ALL". An empty isAdult selects
		// the whole table with no selection.
		if ("DELETE_ALL".equals(dataSourceRequest.getParam("DELETE_ALL"))) {
			String isAdult = dataSourceRequest.getParam("isAdult");
			if (StringUtils.isEmpty(isAdult)) {
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.execute();
			} else {
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.selection = "is_adult = ?";
                // Only "true", in any letter case, gives "1"; any other non-empty value, such as
                // "yes", gives "0".
                query.selectionArgs(Boolean.parseBoolean(isAdult) ? "1" : "0");
                query.execute();
			}
		} else if (StringUtils.isNotEmpty(stationScheduleId) && StringUtils.isNotEmpty(mediaGroupRecordingId)) {
            if (StringUtils.isNotEmpty(cpeId)) {
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.selection = "channelId = ? AND recordingShowId = ? AND CPE_ID = ?";
                query.selectionArgs(stationScheduleId, mediaGroupRecordingId, cpeId);
                query.execute();
            } else {
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.selection = "channelId = ? AND recordingShowId = ?";
                query.selectionArgs(stationScheduleId, mediaGroupRecordingId);
                query.execute();
            }
		} else if (StringUtils.isNotEmpty(stationScheduleId)) {
            if (StringUtils.isNotEmpty(cpeId)) {
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.selection = "CPE_ID = ? AND channelId = ?";
                query.selectionArgs(cpeId, stationScheduleId);
                query.execute();
            } else {
                Query query = CursorUtils.newQuery();
                query.table = DvrRecording.TABLE;
                query.selection = "channelId = ?";
                query.selectionArgs(stationScheduleId);
                query.execute();
            }
		}
        // This block is separate from the chain above. A request with DELETE_ALL plus
        // cloudRecordingSeasonId "s1" runs both the whole-table query and this one on
        // mediaGroupRecordingSeasonId = "s1".
        if (StringUtils.isNotEmpty(mediaGroupRecordingId) && StringUtils.isNotEmpty(cpeId)) {
            Query query = CursorUtils.newQuery();
            query.table = DvrRecording.TABLE;
            query.selection = "CPE_ID = ? AND mediaGroupRecordingSeasonId = ?";
            query.selectionArgs(cpeId, mediaGroupRecordingId);
            query.execute();
        } else if (StringUtils.isNotEmpty(mediaGroupRecordingId)) {
            Query query = CursorUtils.newQuery();
            query.table = DvrRecording.TABLE;
            query.selection = "mediaGroupRecordingSeasonId = ?";
            query.selectionArgs(mediaGroupRecordingId);
            query.execute();
        }


		// PARAM_RECORDING_ID is checked separately as well, so it adds one more query on top of
		// any run above.
		if (StringUtils.isNotEmpty(id)) {
            Query query = CursorUtils.newQuery();
            query.table = DvrRecording.TABLE;
            query.selection = "recordingId = ?";
            query.selectionArgs(id);
            query.execute();
		}
	}

	/**
	 * Returns true only when startRange parses to an int greater than 1. For example, "2" gives
	 * true; null, "0", "1", negative values and unparsable text all give false.
	 */
	private boolean compareStartRage(DataSourceRequest dataSourceRequest) {
		boolean isClearTable = true;
		try {
			String rangeValue = dataSourceRequest.getParam("startRange");
			if (rangeValue != null && Integer.parseInt(rangeValue) > 1) {
				isClearTable = false;
			}
		} catch (Exception e) {
			// an unparsable range counts as a full update
		}
		return !isClearTable;
	}
}
