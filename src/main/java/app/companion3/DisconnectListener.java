/*
 * Connection listener that calls disconnect on the PlaybackController for every connection change
 * that EosBoxClientApi reports, whatever the change was.
 */
package app.companion3;

import playback.push.EosBoxClientApi;

public final class DisconnectListener implements EosBoxClientApi.ConnectionListener {
    public final PlaybackController controller;

    public DisconnectListener(PlaybackController playbackController) {
        this.controller = playbackController;
    }

    @Override
    public final void onConnectionChanged() {
        PlaybackController _this = this.controller;

        rf0.Intrinsics.C(_this, "this$0");
        _this.disconnect();
    }
}
