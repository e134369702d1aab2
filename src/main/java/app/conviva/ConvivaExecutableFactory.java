package app.conviva;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import app.task.CancellableTask;
import app.task.Scheduler;

/**
 * The ConvivaExecutableProvider Koin hands out (definitions.ConvivaExecutableFactoryDefinition): each
 * task runs its model's loader on the network pool.
 */
public final class ConvivaExecutableFactory implements ConvivaExecutableProvider {

    @Override
    public CancellableTask<ListingHolder> getStationConviva(String stationId) {
        return Scheduler.Executors2.networkOn((app.task.Subscribable) new StationListingLoader(stationId)).createTask();
    }

    /** No loader in the tree reads a recording's Conviva model (RecordingConvivaModel has no query): the task fails. */
    @Override
    public CancellableTask<ListingHolder> getRecordingConviva(String recordingId, int playbackType) {
        throw new UnsupportedOperationException("recording " + recordingId);
    }

    @Override
    public CancellableTask<ListingHolder> getReplayConviva(String listingId) {
        return Scheduler.Executors2.networkOn((app.task.Subscribable) new ReplayConvivaLoader(listingId)).createTask();
    }

    @Override
    public CancellableTask<ListingHolder> getVodConviva(MediaItemDescription mediaItemDescription) {
        return Scheduler.Executors2.networkOn((app.task.Subscribable) new MediaItemVodLoader(mediaItemDescription)).createTask();
    }
}
