/*
 * Runnable that holds a PlayerController and calls its resetPlayer() when run, so the reset can be
 * posted and carried out later.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class RetryRunnable implements Runnable {
    public final PlayerController owner;

    @Override
    public final void run() {
        PlayerController playerController = this.owner;

        Intrinsics.checkNotNullParameter(playerController, "this$0");

        playerController.resetPlayer();
    }

    public RetryRunnable(PlayerController playerController) {
        this.owner = playerController;
    }
}
