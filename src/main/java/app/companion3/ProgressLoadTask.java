/*
 * Runnable that delivers a PlaybackTiming to the controller's UI listener through
 * onPlaybackTimingChanged when executed. Like the actions and metadata tasks, it reads uiListener
 * at run time and skips delivery if it is null.
 */
package app.companion3;

import app.companion.CompanionManager;

import app.companion.player.PlaybackTiming;

public final class ProgressLoadTask implements Runnable {
    public final PlaybackController controller;
    public final PlaybackTiming progressModel;

    public ProgressLoadTask(PlaybackController playbackController, PlaybackTiming playbackTiming) {
        this.controller = playbackController;
        this.progressModel = playbackTiming;
    }

    @Override
    public final void run() {
        PlaybackController _this = this.controller;
        PlaybackTiming progress = this.progressModel;

        rf0.Intrinsics.C(_this, "this$0");
        rf0.Intrinsics.C(progress, "$progressModel");
        CompanionManager.ManagerListener managerListener = (CompanionManager.ManagerListener) _this.uiListener;
        if (managerListener != null) {
            managerListener.onPlaybackTimingChanged(progress);
        }
    }
}
