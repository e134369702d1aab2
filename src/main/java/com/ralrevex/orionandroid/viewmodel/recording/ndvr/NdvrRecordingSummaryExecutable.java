package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import android.database.Cursor;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;

/**
 * The network recording of a listing as the stored recordings (DvrRecording) hold it: its ids,
 * channel, type, source, state and restrictions. No stored recording of the listing gives null.
 */
public class NdvrRecordingSummaryExecutable extends BaseExecutable<INdvrRecordingSummary> {

    private static final String SQL = "SELECT " + DvrRecording.RECORDING_ID + ", " + DvrRecording.RECORDING_SHOW_ID + ", "
            + DvrRecording.STATION_SERVICE_ID + ", " + DvrRecording.TYPE + ", " + DvrRecording.SOURCE + ", "
            + DvrRecording.RECORDING_STATE + ", " + DvrRecording.IS_BLACKED_OUT + ", " + DvrRecording.RESTRICTED + ", "
            + DvrRecording.RESOLUTION + " FROM " + DvrRecording.TABLE + " WHERE ";

    private final String column;
    private final String id;

    public NdvrRecordingSummaryExecutable(String listingId) {
        this(DvrRecording.LISTING_ID, listingId);
    }

    /**
     * The stored recording whose column holds the id.
     */
    NdvrRecordingSummaryExecutable(String column, String id) {
        this.column = column;
        this.id = id;
    }

    @Override
    public INdvrRecordingSummary execute() {
        Cursor cursor = ContentProvider.readableConnection().rawQuery(SQL + column + " = ?", new String[]{id});
        try {
            if (CursorUtils.isEmpty(cursor) || !cursor.moveToFirst()) {
                return null;
            }
            RecordingRestrictionModel restrictionModel = new RecordingRestrictionModel(
                    CursorUtils.getBoolean(DvrRecording.IS_BLACKED_OUT, cursor),
                    CursorUtils.getBoolean(DvrRecording.RESTRICTED, cursor),
                    RecordingResolution.parseString(CursorUtils.getString(DvrRecording.RESOLUTION, cursor)));
            return new Summary(CursorUtils.getString(DvrRecording.RECORDING_ID, cursor),
                    CursorUtils.getString(DvrRecording.RECORDING_SHOW_ID, cursor),
                    CursorUtils.getString(DvrRecording.STATION_SERVICE_ID, cursor),
                    CursorUtils.getString(DvrRecording.TYPE, cursor),
                    CursorUtils.getString(DvrRecording.SOURCE, cursor),
                    CursorUtils.getString(DvrRecording.RECORDING_STATE, cursor),
                    restrictionModel);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    private static final class Summary implements INdvrRecordingSummary {

        private final String recordingId;
        private final String recordingShowId;
        private final String channelId;
        private final String type;
        private final String source;
        private final String recordingState;
        private final RecordingRestrictionModel recordingRestrictionModel;

        Summary(String recordingId, String recordingShowId, String channelId, String type, String source,
                String recordingState, RecordingRestrictionModel recordingRestrictionModel) {
            this.recordingId = recordingId;
            this.recordingShowId = recordingShowId;
            this.channelId = channelId;
            this.type = type;
            this.source = source;
            this.recordingState = recordingState;
            this.recordingRestrictionModel = recordingRestrictionModel;
        }

        @Override
        public String getRecordingId() {
            return recordingId;
        }

        @Override
        public String getRecordingShowId() {
            return recordingShowId;
        }

        @Override
        public String getChannelId() {
            return channelId;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getSource() {
            return source;
        }

        @Override
        public String getRecordingState() {
            return recordingState;
        }

        @Override
        public RecordingRestrictionModel getRecordingRestrictionModel() {
            return recordingRestrictionModel;
        }
    }
}
