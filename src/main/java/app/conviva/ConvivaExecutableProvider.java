package app.conviva;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import app.task.CancellableTask;

/**
 * Hands out the tasks that load the Conviva model of what is about to play, keyed by station,
 * recording (with its playback type), replay listing or VOD media item.
 */
public interface ConvivaExecutableProvider {

    CancellableTask<ListingHolder> getStationConviva(String stationId);

    CancellableTask<ListingHolder> getRecordingConviva(String recordingId, int playbackType);

    CancellableTask<ListingHolder> getReplayConviva(String listingId);

    CancellableTask<ListingHolder> getVodConviva(MediaItemDescription mediaItemDescription);
}
