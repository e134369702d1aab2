/*
 * Turns a player state push into an EntityTrackingBundle by choosing a tracking executable from
 * the content type. VOD goes to a media item bundle; replay and reviewbuffer go to a replay bundle
 * tagged REPLAY; nDVR goes to a recording bundle. Any other type becomes a replay bundle tagged
 * LIVE when an event id is present, or a station bundle when it is not. When content details are
 * absent, the chosen executable receives a null id.
 */
package app.tracking2;

import app.kotlin.internal.IntrinsicsJvm;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.boxes.eos.model.ContentDetails;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.omniture.executable.MediaItemTrackingBundleExecutable;
import com.ralrevex.orionandroid.model.omniture.executable.RecordingTrackingBundleExecutable;
import com.ralrevex.orionandroid.model.omniture.executable.ReplayTrackingBundleExecutable;
import com.ralrevex.orionandroid.model.omniture.executable.StationTrackingBundleExecutable;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

public final class TrackingBundleTask extends ThrowingTask {
    public final PlayerStatePush playerState;

    public TrackingBundleTask(PlayerStatePush playerStatePush) {
        super();
        IntrinsicsJvm.checkNotNullParameter(playerStatePush, "playerState");
        this.playerState = playerStatePush;
    }

    @Override
    public Object executeChecked() {
        final String eosType = playerState.getContentType();
        // Shared null id passed to an executable whenever the push carries no content details.
        final String none = null;
        EntityTrackingBundle bundle;
        if (IntrinsicsJvm.areEqual("VOD", eosType)) {
            ContentDetails contentDetails = playerState.getContentDetails();
            bundle = new MediaItemTrackingBundleExecutable(contentDetails != null ? contentDetails.getMediaItemId() : none).execute();
        } else if (!IntrinsicsJvm.areEqual("replay", eosType) && !IntrinsicsJvm.areEqual("reviewbuffer", eosType)) {
            if (IntrinsicsJvm.areEqual("nDVR", eosType)) {
                ContentDetails contentDetails = playerState.getContentDetails();
                bundle = new RecordingTrackingBundleExecutable(contentDetails != null ? contentDetails.getRecordingId() : none).execute();
            } else {
                // Fallback for any content type not matched above.
                ContentDetails details5 = playerState.getContentDetails();
                String eventId;
                if (details5 == null) {
                    eventId = null;
                } else {
                    eventId = details5.getEventId();
                }
                // Without an event id the player is on a live channel, so track the station
                if (eventId == null || eventId.length() == 0) {
                    ContentDetails stationDetails = playerState.getContentDetails();
                    bundle = new StationTrackingBundleExecutable(stationDetails != null ? stationDetails.getChannelId() : none).execute();
                } else {
                    // A present event id on a non-replay, non-recording type is tracked as a
                    // replay bundle tagged LIVE.
                    ContentDetails liveDetails = playerState.getContentDetails();
                    bundle = new ReplayTrackingBundleExecutable(liveDetails != null ? liveDetails.getEventId() : none, EntityType.LIVE).execute();
                }
            }
        } else {
            ContentDetails details3 = playerState.getContentDetails();
            bundle = new ReplayTrackingBundleExecutable(details3 != null ? details3.getEventId() : none, EntityType.REPLAY).execute();
        }
        return bundle;
    }
}
