/*
 * PlayerStartRunnable posts this after a persistent license's delay. It hands an ItemRefreshAction
 * for the same item and controller to DeepLinkKt.executeAsync, so the refresh runs there rather
 * than inside this run.
 */
package app.util;

import app.coachmark.DeepLinkKt;

import app.playback3.PlaybackItem;

public final class PlaybackItemRunnable implements Runnable {
    public final PlaybackItem playbackItem;
    public final PlayerController controller;

    @Override
    public final void run() {
        PlaybackItem playbackItem = this.playbackItem;
        PlayerController this$0 = controller;
        rf0.Intrinsics.C(playbackItem, "$playbackItem");
        rf0.Intrinsics.C(this$0, "this$0");

        DeepLinkKt.executeAsync(new ItemRefreshAction(playbackItem, this$0));
    }

    public PlaybackItemRunnable(PlaybackItem playbackItem, PlayerController controller) {
        this.playbackItem = playbackItem;
        this.controller = controller;
    }
}
