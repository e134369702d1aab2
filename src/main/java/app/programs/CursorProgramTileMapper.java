/*
 * Maps one cursor row of program-listing columns to a ProgramTile. It reads start and end times
 * and a time label, then resolves the recording status, falling back to the recording-state
 * model's in-memory maps when the row carries none. Replay availability is assembled from several
 * column indices, then judged against the clock's last sync time by the replay policy to pick the
 * icon and title. Rows flagged as empty listings, or rows without a listing id, short-circuit to
 * placeholder tiles before any of that work.
 */
package app.programs;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataIndexHolder;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.functional2.Mapper;
import playback.TimeLabelFormatter;
import app.dvr.recordings.RecordingStateModel;
import app.replay3.ReplayAvailabilityPolicy;
import app.metrics.StringCatalog;
import runtime.Checks;
import time.ClockService;

import java.util.Map;

public final class CursorProgramTileMapper implements Mapper<CursorWrapper2, ProgramTile> {
    public final ClockService serverTime;
    public final StringCatalog resourceDependencies;
    public final ReplayAvailabilityPolicy listingReplayRule;
    public final RecordingStateModel recordingStateModel;

    public CursorProgramTileMapper(ClockService serverTime, StringCatalog resourceDependencies, ReplayAvailabilityPolicy listingReplayRule, RecordingStateModel recordingStateModel) {
        Checks.checkParameterNotNull(serverTime, "serverTime");
        Checks.checkParameterNotNull(resourceDependencies, "resourceDependencies");
        Checks.checkParameterNotNull(listingReplayRule, "listingReplayRule");
        Checks.checkParameterNotNull(recordingStateModel, "recordingStateModel");
        this.serverTime = serverTime;
        this.resourceDependencies = resourceDependencies;
        this.listingReplayRule = listingReplayRule;
        this.recordingStateModel = recordingStateModel;
    }

    @Override
    public ProgramTile invoke(CursorWrapper2 cursorModel) {
        Checks.checkParameterNotNull(cursorModel, "cursorModel");
        // Column "ie" marks an empty-listing row, which still needs its times and label for the
        // placeholder tile.
        boolean isEmptyListing = CursorUtils.getBoolean(cursorModel.getColumnIndex("ie"), cursorModel);
        Long l = CursorUtils.getLong("e", cursorModel.cursor);
        // A missing end or start time becomes 0, so the formatter and tile always get numeric
        // values.
        long endTime = l == null ? 0L : l;
        Long l2 = CursorUtils.getLong("s", cursorModel.cursor);
        long startTime = l2 == null ? 0L : l2;
        // Only the second part of the formatter's result is used as the label, with null turned
        // into an empty string.
        String timeLabel = new TimeLabelFormatter().format(startTime, endTime, 0).getSecond();
        if (timeLabel == null) {
            timeLabel = "";
        }
        if (isEmptyListing) {
            return new ProgramTile("", this.resourceDependencies.getNoInfoTitle(), startTime, endTime, ReplayIcon.NONE, LegacyRecordingStatus.NONE.toString(), false, timeLabel);
        }

        String listingId = CursorUtils.getString("i", cursorModel.cursor);
        if (listingId == null || listingId.length() == 0) {
            // A row without a listing id yields a default tile, with none of the recording or
            // replay lookups done.
            return new ProgramTile();
        }
        String string = CursorUtils.getString("t", cursorModel.cursor);
        String con = CursorUtils.getStringOrDefault("recording_status", cursorModel, "");
        RecordingStateModel recordingStateModel = this.recordingStateModel;
        Checks.checkParameterNotNull(recordingStateModel, "<this>");
        Checks.checkParameterNotNull(listingId, "listingId");
        // The model is consulted only when the row's status is empty or equals the NONE value. A
        // concrete status from the cursor is used as-is.
        if (Checks.areEqual(LegacyRecordingStatus.NONE.value(), con) || con == null || con.length() == 0) {
            Checks.checkParameterNotNull(recordingStateModel, "<this>");
            Checks.checkParameterNotNull(listingId, "listingId");
            // The main per-listing state wins. Rerun states are tried only when it has no entry.
            con = recordingStateModel.mainStates.get(listingId);
            if (con == null) {
                Map<String, String> map = recordingStateModel.rerunStates;
                // If the "imi:" marker is found at position p, the title id is the text before
                // position p − 1, dropping the one character before the marker. When the marker is
                // not found, or sits too close to the start to make i positive, the whole listing
                // id is used as the key.
                int i = (app.regex.StringUtils.indexOf(listingId, "imi:", 0, false, 6) - 1);

                String titleId = i > 0 ? listingId.substring(0, i) : listingId;
                con = map.get(titleId);

                // When neither map knows the listing, the status settles on NONE's value, so the
                // tile never carries a null status.
                if (con == null) {
                    con = LegacyRecordingStatus.NONE.value();
                }
                Checks.checkNotNull(con, "rerunStates[listingId.getTitleId()] ?: LegacyRecordingStatus.NONE.value()");
            }
        } else if (con == null) {
            con = LegacyRecordingStatus.NONE.value();
        }

        // Each column index is looked up by name and handed to the data mapper, which reads the
        // replay fields from the same row.
        ReplayAvailabilityData invoke = new ReplayAvailabilityDataMapper(new ReplayAvailabilityDataIndexHolder(cursorModel.cursor.getColumnIndex("r"),
                cursorModel.cursor.getColumnIndex("drateRenEnabled"), cursorModel.cursor.getColumnIndex("drateRenAvailability"),
                cursorModel.cursor.getColumnIndex("startoverAvailability"), cursorModel.cursor.getColumnIndex("drateRenVosdalAvailability"),
                cursorModel.cursor.getColumnIndex("rst"), cursorModel.cursor.getColumnIndex("rs"),
                cursorModel.cursor.getColumnIndex("re"))).invoke(cursorModel);

        // Replay decisions use the clock's last sync time, not the device clock, paired with the
        // listing's start and end.
        ListingTimeDetails share = new ListingTimeDetails(this.serverTime.getLastSyncTime(),
                startTime, endTime);

        // Besides the timing and availability data, the check takes column "a" as a boolean and
        // column "ra" as a nullable boolean read by name.
        boolean isReplayOfferedNow = this.listingReplayRule.isReplayOfferedNow(share, invoke, CursorUtils.getBoolean(cursorModel.getColumnIndex("a"), cursorModel),
                CommonExtensionsKt.getNullableBooleanByName(cursorModel, "ra"));
        ReplayIcon replayIcon = this.listingReplayRule.getReplayIcon(share, invoke);
        if (isReplayOfferedNow) {
            string = this.resourceDependencies.getAdultTitle();
        } else if (string == null || string.length() == 0) {
            string = this.resourceDependencies.getNoInfoTitle();
        }
        // The reminder flag is read from its own column, whereas the empty-listing placeholder
        // always passes false.
        return new ProgramTile(listingId, string, startTime, endTime, replayIcon, con, CursorUtils.getBoolean(cursorModel.getColumnIndex("has_reminder"), cursorModel), timeLabel);
    }
}
