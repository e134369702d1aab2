package com.ralrevex.m4w.ui.player.frequency;

/**
 * Asks the player's page for the video's length (the named script function) and keeps the answer.
 */
final class DurationQueryTask implements Runnable {
    private final FrequencyWebViewPlayer player;
    private final String function;

    DurationQueryTask(FrequencyWebViewPlayer player, String function) {
        this.player = player;
        this.function = function;
    }

    @Override
    public void run() {
        if (player.mWebView == null || player.destroyed) {
            return;
        }
        player.mWebView.evaluateJavascript(function + "();", value -> {
            try {
                player.duration = (int) Double.parseDouble(value);
            } catch (NumberFormatException | NullPointerException e) {
                // The page had no length yet.
            }
        });
    }
}
