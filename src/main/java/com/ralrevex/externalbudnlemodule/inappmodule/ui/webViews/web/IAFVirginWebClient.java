/*
 * WebView client that routes navigations for the in-app auth flow. shouldOverrideUrlLoading passes
 * each URL to handleUrl. URLs containing the configured flow host go to the WebActionHandler, and
 * the configured redirect URI becomes an auth code for the callback. In a sign-out flow, every
 * finished page also fires the sign-out action before the progress indicator is hidden.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.ralrevex.externalbudnlemodule.inappmodule.auth.AuthViewCallback;
import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.responseModel.AuthCodeResponse;
import com.ralrevex.externalbudnlemodule.inappmodule.services.WebActionHandler;

public class IAFVirginWebClient extends AbstractIAFWebClient {

    private final AuthViewCallback<AuthCodeResponse> callback;
    private final WebActionHandler actionHandler;
    private final InAppModuleConfig config;

    IAFVirginWebClient(@NonNull InAppModuleConfig config,
                       @NonNull AuthViewCallback<AuthCodeResponse> callback,
                       @NonNull WebActionHandler actionHandler) {
        super();
        this.callback = callback;
        this.actionHandler = actionHandler;
        this.config = config;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (config.isSignoutFlow()) {
            // This fires on every finished page while the config reports a sign-out flow, not only
            // the first one.
            actionHandler.handleAction(SSOWebClientActionCode.SIGN_OUT_ACTION, Uri.parse(url), view, config);
        }
        webBrowser.hideProgress();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Runs on a WebView worker thread for every resource; navigations are handled once, on the
        // main thread, by shouldOverrideUrlLoading.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url, view);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @SuppressWarnings("WeakerAccess")
    public @interface SSOWebClientActionCode {
        String SIGN_OUT_ACTION = "0";
        String HANDOVER_ACTION = "1";
    }

    private boolean handleUrl(String loadedUrl, WebView view) {
        // The host test is a case-insensitive substring match and runs before the redirect check,
        // so a redirect URL containing the host is treated as a handover. Returning true stops the
        // WebView from loading the URL itself.
        if (loadedUrl.toLowerCase().contains(config.getInAppFlowHost().toLowerCase())) {
            actionHandler.handleAction(SSOWebClientActionCode.HANDOVER_ACTION, Uri.parse(loadedUrl), view, config);
            return true;
        }

        if (loadedUrl.startsWith(config.getRedirectUri())) {
            // The prefix check is case-sensitive. getQueryParameter returns null when the
            // parameter is absent, so a redirect with no query string passes a null code to the
            // callback.
            String authCode = Uri.parse(loadedUrl)
                .getQueryParameter(config.getParamAuthCode());

            callback.onSuccess(new AuthCodeResponse(authCode, null));
            return true;
        }

        // Any other URL loads in the WebView as usual.
        return false;
    }
}
