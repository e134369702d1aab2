/*
 * Hands the controller's stored DashMediaSource back to its player with false, then calls prepare.
 * This happens only when a player exists and either its o() check passes or the controller is
 * resumed. A missing player or source makes the run do nothing.
 */
package app.util;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

import app.playback6.r1_2;

public final class DashRefreshRunnable implements Runnable {
    public final PlayerController controller;

    @Override
    public final void run() {
        PlayerController this$0 = controller;
        rf0.Intrinsics.C(this$0, "this$0");

        r1_2 exoPlayer = this$0.exoPlayer;
        if (exoPlayer != null) {

            if (exoPlayer.o() || this$0.isResumed) {
                DashMediaSource mediaSource = this$0.mediaSourceFactory.dashMediaSource;
                // PlayerStartRunnable sets this field to null when it builds a new player, so the
                // refresh is skipped until a new source is stored.
                if (mediaSource != null) {
                    exoPlayer.N(mediaSource, false);
                    exoPlayer.prepare();
                }
            }
        }
    }

    public DashRefreshRunnable(PlayerController controller) {
        this.controller = controller;
    }
}
