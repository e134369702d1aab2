/*
 * Runs through DeepLinkKt.executeAsync, posted there by PlaybackItemRunnable. For the item it was
 * built with, it updates the license state using the current token. It then either reports the
 * license error or posts a PlaybackStarter to the main handler.
 */
package app.util;

import app.playback3.PlaybackItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Refreshes the license state of the current playback item.
 */

public final class ItemRefreshAction extends rf0.Lambda implements Function0 {
    public final PlaybackItem playbackItem;
    public final PlayerController controller;

    @Override
    public Object invoke() {
        // Does nothing if the controller has moved to another item since this action was created,
        // so a late run cannot restart a stale item.
        if (rf0.Intrinsics.areEqual(playbackItem, controller.getPlaybackController().getPlaybackItem())) {
            controller.updateLicenseState(playbackItem, controller.getPlaybackController().getToken().token);
            // An error in drmLicenseInfo is reported instead of starting playback. Otherwise the
            // start is posted with the isNotRecording result for the item.
            if (controller.drmLicenseInfo.error != null) controller.reportError(controller.drmLicenseInfo.error);
            else controller.mainHandler.post(new PlaybackStarter(controller, playbackItem, controller.isNotRecording(playbackItem)));
        }

        return Unit.INSTANCE;
    }

    public ItemRefreshAction(PlaybackItem playbackItem, PlayerController controller) {
        super(0);
        this.playbackItem = playbackItem;
        this.controller = controller;
    }
}
