package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;

/**
 * The stored network recording with the given recording id, as the recordings table holds it; no
 * stored recording gives null.
 */
public class CachedRecordingSummaryByRecordingIdExecutable extends NdvrRecordingSummaryExecutable {

    public CachedRecordingSummaryByRecordingIdExecutable(String recordingId) {
        super(DvrRecording.RECORDING_ID, recordingId);
    }
}
