package com.ralrevex.externalbudnlemodule.inappmodule.services;

import android.app.Activity;
import android.content.Context;

import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.WebBrowserLifecycle;

public interface InAppFlowErrorHandler {
    void onError(Context context, int responseCode, String message, String callbackFunction,
                 boolean showRetryButton, boolean showCancelButton, ErrorCallback errorCallback);

    void onError(Activity activity, int responseCode, WebBrowserLifecycle webBrowser);

    void exceptionHandling(Exception e);

    /** The user's answer ("retry" or "cancel") to an error dialog, for the page's callback function. */
    interface ErrorCallback {
        void errorCallback(String callbackFunction, String action);
    }
}
