package com.ralrevex.externalbudnlemodule.inappmodule.services;

import android.net.Uri;
import android.webkit.WebView;

import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.IAFWebViewState;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.WebBrowserLifecycle;

public interface InAppFlowRedirectHandler {
    void handleRedirectUrl(Uri redirectUri, WebView webView);

    void attachToWebView(IAFWebViewState webState, WebBrowserLifecycle browserLifecycle);
}
