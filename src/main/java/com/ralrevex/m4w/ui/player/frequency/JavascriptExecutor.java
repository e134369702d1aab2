package com.ralrevex.m4w.ui.player.frequency;

/**
 * Runs one script in the player's web page, unless the page is gone.
 */
final class JavascriptExecutor implements Runnable {
    private final FrequencyWebViewPlayer player;
    private final String javascript;

    JavascriptExecutor(FrequencyWebViewPlayer player, String javascript) {
        this.player = player;
        this.javascript = javascript;
    }

    @Override
    public void run() {
        if (player.mWebView != null && !player.destroyed) {
            player.mWebView.evaluateJavascript(javascript, null);
        }
    }
}
