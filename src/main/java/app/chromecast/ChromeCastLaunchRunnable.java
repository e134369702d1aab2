/*
 * Starts playback on the cast device when run. It reads the playback id, extra id and playback
 * type from the captured JSON payload and passes them to the player's playback session as a
 * Chromecast setup, leaving the remaining options null.
 */
package app.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastControllerService;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import org.json.JSONObject;


public final class ChromeCastLaunchRunnable implements Runnable {
    public final ChromeCastPlayer owner;
    public final JSONObject payload;

    @Override
    public final void run() {
        ChromeCastPlayer player = owner;
        JSONObject obj = payload;
        rf0.Intrinsics.C(player, "this$0");
        player.playbackSession.setupPlayback(true, CompanionDeviceType.CHROMECAST, player.getPlaybackId(obj), ChromeCastControllerService.Companion.extractPlaybackExtraId(obj), player.getPlaybackType(obj), null, null, null, null, null);
    }

    public ChromeCastLaunchRunnable(ChromeCastPlayer player, JSONObject obj) {
        owner = player;
        payload = obj;
    }
}
