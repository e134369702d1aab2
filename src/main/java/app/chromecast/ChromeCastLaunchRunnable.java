package app.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastControllerService;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import org.json.JSONObject;

import app.companion.CompanionPlaybackController;

/**
 * Starts companion playback for a Chromecast device. The playback id, media info and playback type
 * all come from the same JSON payload.
 */
public final class ChromeCastLaunchRunnable implements Runnable {
    public final ChromeCastPlayer owner;
    public final JSONObject payload;

    @Override
    public final void run() {
        ChromeCastPlayer player = owner;
        JSONObject obj = payload;
        rf0.j.C(player, "this$0");
        CompanionPlaybackController.setupPlayback(player.playbackSession, true, CompanionDeviceType.CHROMECAST, ChromeCastPlayer.getPlaybackId(player, obj), ChromeCastControllerService.Companion.parseMediaInfo(obj), ChromeCastPlayer.getPlaybackType(player, obj), null, null, null, null, null, 992);
    }

    public ChromeCastLaunchRunnable(ChromeCastPlayer player, JSONObject obj) {
        owner = player;
        payload = obj;
    }
}
