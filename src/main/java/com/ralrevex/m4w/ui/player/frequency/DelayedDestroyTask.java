package com.ralrevex.m4w.ui.player.frequency;

/**
 * Frees the player's web view once it has left the screen.
 */
final class DelayedDestroyTask implements Runnable {
    private final FrequencyWebViewPlayer player;

    DelayedDestroyTask(FrequencyWebViewPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.mWebView != null) {
            player.mWebView.clearCache(true);
            player.mWebView.destroy();
            player.mWebView = null;
        }
    }
}
