package com.ralrevex.orionandroid.viewmodel.recording;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingButtonDetails;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.NdvrRecordingActionParams;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.NdvrRecordingActionResult;

/** The calls of the network recording screens and actions. */
public interface INdvrRecordingViewModelFactory {

    ICall<INdvrRecordingSummary> getNdvrRecordingSummaryModelByListingId(String listingId);

    ICall<INdvrRecordingSummary> getNdvrRecordingSummaryModelByRecordingId(String recordingId);

    ICall<NdvrRecordingButtonDetails> getNdvrRecordingButtonDetails(String listingId);

    ICall<NdvrRecordingActionResult> editNdvrRecording(NdvrRecordingActionParams params);

    /** The quota state as a message code. */
    ICall<Integer> getNdvrRecordingQuotaCode();
}
