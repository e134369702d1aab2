/*
 * Starts background loads for title card details and for playback items. Each method builds a task
 * object from its arguments, passes it to Scheduler.Executors2.computeOn, casts the result to
 * TaskFactory and returns the CancellableTask that it creates. The four playback methods build the
 * same PlaybackParams from the same four arguments and differ only in the task class they wrap.
 * The two details methods share one path, and the plain one passes false for the flag. No state is
 * kept between calls.
 */
package app.details.viewmodel;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.listing2.DetailsParams;
import app.media.model.ProgramItem;
import app.playback3.DvrPlaybackInfoTask;
import app.playback3.MediaItemPlaybackInfoTask;
import app.playback3.PlaybackItem;
import app.playback3.PlaybackParams;
import app.playback3.RecordingPlaybackLoader;
import app.playback3.RecordingPlaybackTask;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

public class TitleCardLoader implements MediaMarker {
    public CancellableTask<PlaybackItem> fetchAsset(ItemDescription itemDescription, VideoAssetType videoAssetType, int itemType, long timestamp) {
        PlaybackParams assetParams = new PlaybackParams(itemDescription, videoAssetType, itemType, timestamp);
        // The cast needs computeOn to return a TaskFactory, and any other result throws
        // ClassCastException; the other methods make the same cast.
        TaskFactory asyncLoader = (TaskFactory) Scheduler.Executors2.computeOn(new RecordingPlaybackLoader(assetParams));
        return asyncLoader.createTask();
    }

    public CancellableTask<ProgramItem> loadTitleCardDetails(int type, DetailsParams detailsParams) {
        return loadTitleCardDetailsWithFlag(type, detailsParams, false);
    }

    public CancellableTask<PlaybackItem> fetchAssetByType(ItemDescription itemDescription, VideoAssetType videoAssetType, int itemType, long timestamp) {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new DvrPlaybackInfoTask(new PlaybackParams(itemDescription, videoAssetType, itemType, timestamp)))).createTask();
    }

    public CancellableTask<ProgramItem> loadTitleCardDetailsWithFlag(int type, DetailsParams detailsParams, boolean flag) {
        // The listing2 class is fully qualified because its simple name is the same as this
        // class's. Its third argument is always false, and only the fourth follows flag.
        return ((TaskFactory) Scheduler.Executors2.computeOn(new app.listing2.TitleCardLoader(type, detailsParams, false, flag))).createTask();
    }

    public CancellableTask<PlaybackItem> fetchAssetCached(ItemDescription itemDescription, VideoAssetType videoAssetType, int itemType, long timestamp) {
        PlaybackParams assetParams = new PlaybackParams(itemDescription, videoAssetType, itemType, timestamp);
        TaskFactory asyncLoader = (TaskFactory) Scheduler.Executors2.computeOn(new RecordingPlaybackTask(assetParams));
        return asyncLoader.createTask();
    }

    public CancellableTask<PlaybackItem> fetchAssetFromSource(ItemDescription itemDescription, VideoAssetType videoAssetType, int itemType, long timestamp) {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new MediaItemPlaybackInfoTask(new PlaybackParams(itemDescription, videoAssetType, itemType, timestamp)))).createTask();
    }
}
