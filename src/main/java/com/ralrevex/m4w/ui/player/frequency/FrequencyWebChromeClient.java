package com.ralrevex.m4w.ui.player.frequency;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Logs the player page's console.
 */
final class FrequencyWebChromeClient extends WebChromeClient {
    private final FrequencyWebViewPlayer player;

    FrequencyWebChromeClient(FrequencyWebViewPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("Frequency/WebViewPlayer", consoleMessage.message());
        return true;
    }
}
