/*
 * Read access to one season of a show recording.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

public interface ICloudRecordingSeasons {

    String getRecordingSeasonId();

    String getMediaGroupId();

    String getTitle();

    Integer getSeasonNumber();

}
