/*
 * Connects box updates from EosBoxClientApi to the PlaybackController: each onBoxUpdated call
 * copies the reported box status into the controller through setStatus.
 */
package app.companion3;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import playback.push.EosBoxClientApi;

public final class BoxStatusListener implements EosBoxClientApi.BoxListener {
    public final PlaybackController controller;

    public BoxStatusListener(PlaybackController playbackController) {
        this.controller = playbackController;
    }

    @Override
    public final void onBoxUpdated(EosBoxModel eosBoxModel) {
        PlaybackController _this = this.controller;

        rf0.Intrinsics.C(_this, "this$0");
        rf0.Intrinsics.C(eosBoxModel, "boxModel");
        // Only the status is taken from the update here. The box model must be non-null, because
        // it is checked before use.
        _this.setStatus(eosBoxModel.getStatus());
    }
}
