/*
 * Runnable that prepares a PlayerController for one PlaybackItem. When run, it clears the
 * controller's dashMediaSource and maps the item through dashSourceBuilder. It then builds a media
 * source from that result, the DRM license info, the current token value and the resume flag, and
 * hands the source to preparePlayer. Everything except the item and flag is read from the
 * controller at run() time, not when the runnable is created.
 */
package app.util;

import app.playback3.PlaybackItem;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStarter implements Runnable {
    public final PlayerController owner;

    public final PlaybackItem item;

    public final boolean resume;

    @Override
    public final void run() {
        PlayerController playerController = this.owner;
        PlaybackItem playbackItem = this.item;
        boolean z = this.resume;

        Intrinsics.checkNotNullParameter(playerController, "this$0");
        Intrinsics.checkNotNullParameter(playbackItem, "$playbackItem");

        playerController.mediaSourceFactory.dashMediaSource = null;
        playerController.preparePlayer(
                playerController.mediaSourceFactory.createMediaSource(
                        playerController.dashSourceBuilder.invoke(playbackItem),
                        playerController.drmLicenseInfo,
                        playerController.getPlaybackController().getToken().value,
                        z
                )
        );
    }

    public PlaybackStarter(PlayerController playerController, PlaybackItem playbackItem, boolean z) {
        this.owner = playerController;
        this.item = playbackItem;
        this.resume = z;
    }
}
