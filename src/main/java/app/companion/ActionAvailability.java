/*
 * Decides whether a companion action may be offered for a program by combining the program's own
 * flags, a lookup of a matching set-top device and the server clock. isActionAvailable first works
 * out three facts, whether a local recording can be played on a reachable box, whether a live
 * stream exists and whether the program is on air now. It then requires the program to be
 * non-adult and entitled, to have at least one playback route, and to pass a local-recording check
 * that needs both online playback and a reachable box.
 */
package app.companion;

import app.box.RemoteBoxService;
import app.companion.model.CompanionActionsDetails;
import app.companion.player.PlaybackType;
import app.media.model.ProgramItem;
import app.query.util.LongRanges;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import kotlin.collections.CollectionsKt;
import time.ClockService;

public final class ActionAvailability {

    public final RemoteBoxService boxProvider;
    public final ClockService serverTime;

    public ActionAvailability(RemoteBoxService boxProvider, ClockService serverTime) {
        this.boxProvider = boxProvider;
        this.serverTime = serverTime;
    }

    public final boolean isActionAvailable(CompanionActionsDetails actionDetails, ProgramItem playbackActions) {
        // With no program details there is nothing to restrict, so the action is allowed.
        if (playbackActions == null) {
            return true;
        }

        boolean onlinePlaybackAvailable = playbackActions.isPlayable();

        String cpeId = playbackActions.getCpeId();

        // A local recording only counts as playable on a box when the item names a non-empty cpeId
        // to look the box up by.
        boolean isCUTVPlayable = playbackActions.isLocalRecordingAvailable() && cpeId != null && cpeId.length() > 0;
        if (isCUTVPlayable) {
            // The box must be one of the two listed model types with this cpeId, report playback
            // available and have a non-empty IP, otherwise the recording is treated as not
            // playable.
            RemoteDeviceModel device = boxProvider.findDevice(CollectionsKt.listOf(new String[]{"EOS", "HZN3PLUS"}), cpeId);
            isCUTVPlayable = device != null 
							 && device.isPlaybackAvailable() 
							 && device.getIp() != null 
							 && device.getIp().length() > 0;
        }

        boolean hasLiveStream = playbackActions.liveVideoStream() != null && ((CharSequence)playbackActions.liveVideoStream()).length() > 0;

        Long start = playbackActions.getStartTime();
        Long end = playbackActions.getEndTime();

        // When either bound is missing the item's own live flag is used; otherwise the last server
        // sync time is tested against the start to end range.
        boolean isLiveNowNow = (start == null || end == null) ? 
							   playbackActions.isLive() : 
							   LongRanges.isWithinRange(serverTime.getLastSyncTime(), start.longValue(), end.longValue());

        // A live request counts only when the caller asked for LIVE playback and the program is on
        // air by the check above.
        boolean isLivePlayRequest = actionDetails.playbackType == PlaybackType.LIVE && isLiveNowNow;

        // Example: an entitled, non-adult item with replay and a local recording but no matching
        // box gets isCUTVPlayable false, so the last clause fails and the result is false despite
        // replay being available.
        return !playbackActions.isAdult() && playbackActions.isEntitled()
				&& (playbackActions.isGoPlayable()
					|| playbackActions.isLocalRecordingAvailable()
					|| playbackActions.isReplayAvailable()
					|| (isLivePlayRequest && hasLiveStream))
				&& !(playbackActions.isLocalRecordingAvailable() && (!onlinePlaybackAvailable || !isCUTVPlayable));
    }
}
