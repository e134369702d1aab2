package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import com.ralrevex.orionandroid.viewmodel.recording.ldvr.DvrNotificationDetails;

/**
 * Maps the recording button's details to what its notification message names.
 */
public final class NdvrRecordingButtonDetailsMapper {

    private NdvrRecordingButtonDetailsMapper() {
    }

    public static DvrNotificationDetails mapToDvrNotificationModel(NdvrRecordingButtonDetails details) {
        return new DvrNotificationDetails(details.getTitle(), details.getSeasonNumber(), details.getEpisodeNumber());
    }
}
