package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base of the flow's web clients. While a page loads, a redirect to another page is held in the
 * state and loaded once the page has finished.
 */
public abstract class AbstractIAFWebClient extends WebViewClient {
    protected WebBrowser webBrowser;
    protected IAFWebViewState webState;

    void attach(WebBrowserLifecycle browser, IAFWebViewState state) {
        this.webBrowser = browser;
        this.webState = state;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webState.setLoadingOverridden(true);
        webBrowser.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webState.setLoadingOverridden(false);
        if (webState.isNeedClearHistory()) {
            view.clearHistory();
            webState.setNeedClearHistory(false);
        }
        if (webState.hasHoldedUrl()) {
            String held = webState.getHoldedUrl();
            webState.holdUrl(null);
            view.loadUrl(held);
        } else if (!webState.isNeedShowProgress()) {
            webBrowser.hideProgress();
        }
    }
}
