/*
 * Read-only view of a recording: identifiers, channel and show text, image URLs, episode
 * numbering, timing, status strings and availability flags. Boxed Integer and Long getters allow
 * an absent episode number, season number or time.
 */
package app.dvr.recordings;

public interface RecordingItem {

    String getDescriptionText();

    String getShowId();

    String getChannelId();

    boolean isRecordable();

    String getSeriesId();

    String getMediaGroupId();

    String getChannelTitle();

    String getTitle();

    String getCpeId();

    Integer getEpisodeNumber();

    Long getExpirationTime();

    Long getStartTime();

    String getImageUrlLand();

    String getImageUrlPortrait();

    String getRecordingId();

    String getLocalRecordingId();

    Integer getSeasonNumber();

    String getStatus();

    String getRecordingState();

    boolean isAvailable();

    boolean isAdult();

    boolean isInProgress();

    boolean isSeries();

    boolean isPlaybackAvailable();
}
