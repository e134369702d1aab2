package com.ralrevex.orionandroid.viewmodel.recording.ndvr.model;

import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

/** The network recording state of one listing, as the title card and the recording actions read it. */
public interface INdvrRecordingSummary {

    String getRecordingId();

    String getRecordingShowId();

    String getChannelId();

    String getType();

    String getSource();

    String getRecordingState();

    RecordingRestrictionModel getRecordingRestrictionModel();
}
