package com.ralrevex.m4w.ui.player.frequency;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Starts the player in its page once the page has loaded, with the session and base URL given; a
 * page that fails to load is reported as a player error.
 */
final class FrequencyWebViewClient extends WebViewClient {
    private final FrequencyWebViewPlayer player;

    FrequencyWebViewClient(FrequencyWebViewPlayer player) {
        this.player = player;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        player.pageLoaded = true;
        player.initWebPlayerWithSession(player.sessionId, player.sessionToken, player.baseUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && player.eventListener != null) {
            player.eventListener.onError(new Exception(String.valueOf(error.getDescription())));
        }
    }
}
