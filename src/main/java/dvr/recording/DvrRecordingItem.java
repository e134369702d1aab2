/*
 * Declares the getters for one recording entry on top of RecordingItem: identity, channel and
 * station, program text, timing, images and recording state.
 */
package dvr.recording;

import app.bookmarks.model.Bookmark;
import app.dvr.recording.RecordingStatusDetails;
import app.dvr.recordings.RecordingItem;
import app.tile.TileImage;

public interface DvrRecordingItem extends RecordingItem {
    /**
     * The rule for what makes two entries the same rests with each implementation.
     */
    boolean isSameItem(DvrRecordingItem dvrRecordingItem);

    Bookmark getBookmark();

    String getChannelName();

    int getDuration();

    /**
     * A boxed Long, unlike the primitive int and long getters.
     */
    Long getId();

    String getImageUrl();

    String getListingId();

    int getNumberOfEpisodes();

    RecordingStatusDetails getPlaybackMetadata();

    String getRecordingState();

    /** The string key of the recording state (RecordingState.getStringKey). */
    String getStateKey();

    String getRecordingSeasonId();

    TileImage getRecordingStatus();

    String getProgramId();

    String getServiceName();

    String getStationServiceId();

    String getSubtitle();

    String getTitle2();

    String getType();

    boolean isRecording();

    long getEndTime();

}
