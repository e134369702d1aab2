/*
 * Declares asynchronous tracking calls, each returning a cancellable task. They fetch a tracking
 * entity, token, URL or payload, a third-party track for a provider, content and package, and a
 * short provider. A further call pushes a player state and yields an entity tracking bundle.
 */
package app.tracking7;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.provider.ShortProvider;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.ThirdPartyTrackModel;
import com.ralrevex.orionandroid.model.tracking.TrackingEntity;
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams;

import app.task.CancellableTask;

public interface TrackingService {

	CancellableTask<TrackingEntity> fetchTrackingEntity(TrackingEntityParams trackingEntityParams);

	CancellableTask<String> fetchTrackingToken(String nullable);

	CancellableTask<ThirdPartyTrackModel> fetchThirdPartyTrack (String providerId, String contentId, String packageId);
	
	CancellableTask<String> fetchTrackingUrl(String trackingId);

	CancellableTask<EntityTrackingBundle> pushPlayerState(PlayerStatePush playerStatePush);

	CancellableTask<String> fetchTrackingPayload(String trackingId);
	
	CancellableTask<ShortProvider> fetchShortProvider(String providerID);

}
