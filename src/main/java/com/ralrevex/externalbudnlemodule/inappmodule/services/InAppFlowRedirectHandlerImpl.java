/*
 * Routes redirect URIs seen by the in-app flow web view according to their target-view query
 * parameter. A URI can go to an external browser, back into the web view, or, while the flow is
 * not yet authorized, to the action handler or the auth callback. All parameter names come from
 * InAppModuleConfig. attachToWebView must supply the shared web state and browser lifecycle before
 * the first redirect, because the branches dereference them. Delivering a code or credentials
 * marks the state authorized, which stops later redirects from being parsed for results.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.ralrevex.externalbudnlemodule.inappmodule.auth.AuthViewCallback;
import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.responseModel.AuthCodeResponse;
import com.ralrevex.externalbudnlemodule.inappmodule.responseModel.AuthCredResponse;
import com.ralrevex.externalbudnlemodule.inappmodule.tools.UriUtils;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.IAFWebViewState;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.WebBrowserLifecycle;

/**
 * Handles custom redirects
 * while interacting with IAF
 */

public class InAppFlowRedirectHandlerImpl implements InAppFlowRedirectHandler {

    /**
     * Null until attachToWebView runs; holds the authorization, progress and held-URL state shared
     * with the attached view.
     */
    private IAFWebViewState webState;
    private WebBrowserLifecycle browserLifecycle;
    private final InAppModuleConfig config;
    private final AuthViewCallback authCallback;
    private final WebActionHandler actionHandler;

    public InAppFlowRedirectHandlerImpl(@NonNull final InAppModuleConfig config,
                                        @NonNull final AuthViewCallback authCallback,
                                        @NonNull final WebActionHandler actionHandler) {
        this.config = config;
        this.authCallback = authCallback;
        this.actionHandler = actionHandler;
    }

    @Override
    public void handleRedirectUrl(@NonNull final Uri redirectUri,
                                  @NonNull final WebView webView) {
        // A missing parameter gives null, so the URI falls through to the authorization branch.
        final String targetView = redirectUri.getQueryParameter(config.getParamTargetView());

        if ("browser".equals(targetView)) {
            final Context context = webView.getContext();
            final String targetUri = redirectUri.getQueryParameter(config.getParamRedirectUri());

            // Without a target URI nothing is opened and the progress indicator is left as it is.
            if (!TextUtils.isEmpty(targetUri)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUri));
                context.startActivity(intent);
                browserLifecycle.hideProgress();
            }
        } else if ("webview".equals(targetView)) {
            String targetUri = redirectUri.getQueryParameter(config.getParamRedirectUri());
            final String redirectUri2 = config.getParamRedirectUri();

            if (!TextUtils.isEmpty(targetUri)) {
                // Passes the target, the redirect parameter name and the configured redirect URI
                // to UriUtils.appendQueryParameter before the page is loaded.
                targetUri = UriUtils.appendQueryParameter(targetUri, redirectUri2, config.getRedirectUri());

                // While loading is overridden, the URL is parked in the state instead of being
                // loaded at once.
                if (webState.hasLoadingOverridden()) {
                    webState.holdUrl(targetUri);
                } else {
                    webView.loadUrl(targetUri);
                }
            }
        } else if(!webState.isAuthorized()) {
            // Reached only before authorization, so a second success callback cannot fire from
            // later redirects.
            boolean handled = false;
            final String errorStatus = redirectUri.getQueryParameter(config.getParamError());

            // An error parameter, even an empty one, takes priority over any code or credentials
            // in the same URI.
            if (errorStatus != null) {
                handled = true;
                actionHandler.handleAction(errorStatus, redirectUri, webView, config);
            }

            if(!handled) {
                final String authCode = redirectUri.getQueryParameter(config.getParamAuthCode());
                final String flowType = redirectUri.getQueryParameter(config.getParamFlowType());
                final String user = redirectUri.getQueryParameter(config.getParamUser());
                final String password = redirectUri.getQueryParameter(config.getParamPassword());

                // A code wins over credentials, so code=abc&username=u gives an AuthCodeResponse.
                // If neither a code nor a user is present, nothing happens and the state stays
                // unauthorized.
                if(!TextUtils.isEmpty(authCode)) {
                    browserLifecycle.showProgress();
                    webState.setNeedShowProgress(true);
                    webState.setAuthorized(true);
                    authCallback.onSuccess(new AuthCodeResponse(authCode, flowType));
                } else if(!TextUtils.isEmpty(user)) {
                    // Only a non-empty user is needed here; an absent or empty password reaches
                    // AuthCredResponse, which stores it as null.
                    browserLifecycle.showProgress();
                    webState.setNeedShowProgress(true);
                    webState.setAuthorized(true);
                    authCallback.onSuccess(new AuthCredResponse(user,password, flowType));
                }
            }
        }
    }

    /**
     * A later call replaces the state and lifecycle that every following redirect uses.
     */
    @Override
    public void attachToWebView(@NonNull IAFWebViewState webState, @NonNull WebBrowserLifecycle browserLifecycle) {
        this.webState = webState;
        this.browserLifecycle = browserLifecycle;
    }
}
