package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import android.net.Uri;
import android.webkit.WebView;

import com.ralrevex.externalbudnlemodule.inappmodule.auth.AuthViewCallback;
import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowRedirectHandler;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowRedirectHandlerImpl;
import com.ralrevex.externalbudnlemodule.inappmodule.services.WebActionHandler;

/** The in-app flow's client: pages that lead to the app's redirect URI go to the redirect handler. */
class IAFWebClient extends AbstractIAFWebClient {
    private final InAppModuleConfig config;
    private final AuthViewCallback callback;
    private final InAppFlowRedirectHandler redirectHandler;

    IAFWebClient(InAppModuleConfig config, AuthViewCallback callback, WebActionHandler actionHandler) {
        this.config = config;
        this.callback = callback;
        this.redirectHandler = new InAppFlowRedirectHandlerImpl(config, callback, actionHandler);
    }

    @Override
    void attach(WebBrowserLifecycle browser, IAFWebViewState state) {
        super.attach(browser, state);
        redirectHandler.attachToWebView(state, browser);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(config.getRedirectUri())) {
            redirectHandler.handleRedirectUrl(Uri.parse(url), view);
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webBrowser.hideProgress();
        callback.onErrorReceived(errorCode, description, (WebBrowserLifecycle) webBrowser);
    }
}
