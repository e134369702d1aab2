package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of the cloud recording create request: the show, the season and the show-season
 * to record. The field names are the executable's own (a guess: no caller names the JSON keys).
 * The owning executable is taken as the caller passes it but is not written.
 */
final class RecordingPostBody {
    @SerializedName("showId")
    private final String showId;
    @SerializedName("seasonId")
    private final String seasonId;
    @SerializedName("showSeasonId")
    private final String showSeasonId;

    RecordingPostBody(CloudRecordingOptionsExecutable owner, String showId, String seasonId, String showSeasonId) {
        this.showId = showId;
        this.seasonId = seasonId;
        this.showSeasonId = showSeasonId;
    }
}
