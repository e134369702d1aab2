/*
 * Implements TrackingService by wrapping each request in a dedicated loader or task object and
 * returning the CancellableTask that TaskFactory builds from it. The class has no fields, so every
 * call creates a fresh task and nothing is shared or cached between calls. Each task is returned
 * as built, with no further calls on it here, so running and cancelling it is up to the caller.
 */
package app.tracking;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.provider.ShortProvider;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.ThirdPartyTrackModel;
import com.ralrevex.orionandroid.model.tracking.TrackingEntity;
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams;

import app.tracking2.TrackingBundleTask;
import app.tracking2.DeviceSmartCardIdTask;
import app.tracking2.ThirdPartyTrackQueryTask;
import app.tracking2.TrackingEntityLoader;
import app.tracking2.ListingProgramIdTask;
import app.cachecontrol.ContentProviderIdLoader;
import app.cachecontrol.ShortProviderLoader;
import app.tracking7.TrackingService;
import app.task.CancellableTask;
import app.task.TaskFactory;

public final class TrackingDataRepository implements TrackingService {
    /**
     * This is the only method that casts the newInstance result to TaskFactory before build; the
     * loader receives the params object whole.
     */
    @Override
    public CancellableTask<TrackingEntity> fetchTrackingEntity(TrackingEntityParams params) {
        CancellableTask<TrackingEntity> task = ((TaskFactory) TaskFactory.Companion.newInstance(
                new TrackingEntityLoader(params))).build();
        return task;
    }

    /**
     * The token comes from ContentProviderIdLoader, keyed by the media item id.
     */
    @Override
    public CancellableTask<String> fetchTrackingToken(String mediaItemId) {
        CancellableTask<String> task = TaskFactory.Companion.newInstance(new
                ContentProviderIdLoader(mediaItemId)).build();
        return task;
    }

    /**
     * The three ids reach ThirdPartyTrackQueryTask in the same order. Swapping these strings still
     * compiles but queries with the wrong ids.
     */
    @Override
    public CancellableTask<ThirdPartyTrackModel> fetchThirdPartyTrack(String channelServiceId, String stationId, String programIdAsString) {
        CancellableTask<ThirdPartyTrackModel> task = TaskFactory.Companion.newInstance(new
                ThirdPartyTrackQueryTask(channelServiceId, stationId, programIdAsString)).build();
        return task;
    }

    /**
     * The task is built from DeviceSmartCardIdTask with the device id.
     */
    @Override
    public CancellableTask<String> fetchTrackingUrl(String deviceId) {
        CancellableTask<String> task = TaskFactory.Companion.newInstance(new DeviceSmartCardIdTask(deviceId)).build();
        return task;
    }

    /**
     * The player state is handed to TrackingBundleTask, and the task yields an
     * EntityTrackingBundle.
     */
    @Override
    public CancellableTask<EntityTrackingBundle> pushPlayerState(PlayerStatePush playerState) {
        CancellableTask<EntityTrackingBundle> task = TaskFactory.Companion.newInstance(new TrackingBundleTask(playerState)).build();
        return task;
    }

    /**
     * Uses ListingProgramIdTask, keyed by the listing id.
     */
    @Override
    public CancellableTask<String> fetchTrackingPayload(String listingId) {
        CancellableTask<String> task = TaskFactory.Companion.newInstance(
                new ListingProgramIdTask(listingId)).build();
        return task;
    }

    /**
     * ShortProviderLoader does the lookup for the given provider id.
     */
    @Override
    public CancellableTask<ShortProvider> fetchShortProvider(String providerId) {
        CancellableTask<ShortProvider> task = TaskFactory.Companion.newInstance(new ShortProviderLoader(providerId)).build();
        return task;
    }
}
