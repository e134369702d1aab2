package app.tracking;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.provider.ShortProvider;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.ThirdPartyTrackModel;
import com.ralrevex.orionandroid.model.tracking.TrackingEntity;
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams;

import executable.EntityTrackingBundleExecutable;
import executable.SmartCardByDeviceIdExecutable;
import executable.ThirdPartyTrackModelExecutable;
import executable.TrackingEntityExecutable;
import executable.TrackingProgramIdExecutable;
import provider.ContentProviderIdExecutable;
import provider.ProviderInfoByIdExecutable;
import app.tracking7.TrackingService;
import app.task.CancellableTask;
import app.task.TaskFactory;

/**
 * Each method wraps one executable in a CancellableTask from TaskFactory and returns the built
 * task; no result is read here.
 */
public final class TrackingDataRepository implements TrackingService {
    @Override
    public CancellableTask<TrackingEntity> fetchTrackingEntity(TrackingEntityParams params) {
        CancellableTask<TrackingEntity> task = ((TaskFactory) TaskFactory.Companion.newInstance(
                new TrackingEntityExecutable(params))).build();
        return task;
    }

    @Override
    public CancellableTask<String> fetchTrackingToken(String mediaItemId) {
        CancellableTask<String> task = ((TaskFactory) TaskFactory.Companion.newInstance(new
                ContentProviderIdExecutable(mediaItemId))).build();
        return task;
    }

    @Override
    public CancellableTask<ThirdPartyTrackModel> fetchThirdPartyTrack(String channelServiceId, String stationId, String programIdAsString) {
        CancellableTask<ThirdPartyTrackModel> task = ((TaskFactory) TaskFactory.Companion.newInstance(new
                ThirdPartyTrackModelExecutable(channelServiceId, stationId, programIdAsString))).build();
        return task;
    }

    @Override
    public CancellableTask<String> fetchTrackingUrl(String deviceId) {
        CancellableTask<String> task = ((TaskFactory) TaskFactory.Companion.newInstance(new SmartCardByDeviceIdExecutable(deviceId))).build();
        return task;
    }

    @Override
    public CancellableTask<EntityTrackingBundle> pushPlayerState(PlayerStatePush playerState) {
        CancellableTask<EntityTrackingBundle> task = ((TaskFactory) TaskFactory.Companion.newInstance(new EntityTrackingBundleExecutable(playerState))).build();
        return task;
    }

    @Override
    public CancellableTask<String> fetchTrackingPayload(String listingId) {
        CancellableTask<String> task = ((TaskFactory) TaskFactory.Companion.newInstance(
                new TrackingProgramIdExecutable(listingId))).build();
        return task;
    }

    @Override
    public CancellableTask<ShortProvider> fetchShortProvider(String providerId) {
        CancellableTask<ShortProvider> task = ((TaskFactory) TaskFactory.Companion.newInstance(new ProviderInfoByIdExecutable(providerId))).build();
        return task;
    }
}
