/*
 * Bridge whose @JavascriptInterface methods page JavaScript calls to show or hide the browser's
 * progress indicator. The page can also save, restore or clear one string in SecureStorageService,
 * and report screens, actions and errors to a WebIAFTracker. Android runs these methods on a
 * WebView background thread, not the main thread. The browser and storage are optional, and
 * methods that use them skip the work when they are null.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowWebAnalyticsService;
import com.ralrevex.externalbudnlemodule.inappmodule.services.SecureStorageService;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.WebViewServices.analytics.Tracker;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.WebViewServices.analytics.WebIAFTracker;

public class ProgressJavascriptInterface {

    private final Tracker tracker;

    private final WebBrowser webBrowser;
    private final SecureStorageService secureStorage;

    ProgressJavascriptInterface(WebBrowser webBrowser,
                                @Nullable SecureStorageService secureStorage,
                                @Nullable InAppFlowWebAnalyticsService analyticsService) {
        this.webBrowser = webBrowser;
        this.secureStorage = secureStorage;
        // The tracker is built even when analyticsService is null, and the three track methods all
        // go through it.
        this.tracker = new WebIAFTracker(analyticsService);
    }

    @SuppressWarnings({"unused"})
    @JavascriptInterface
    public void showActivity() {
        if (webBrowser != null) {
            webBrowser.showProgress();
        }
    }

    @SuppressWarnings({"unused"})
    @JavascriptInterface
    public void hideActivity() {
        if (webBrowser != null) {
            webBrowser.hideProgress();
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void saveSecureString(String value) {
        try {
            if (secureStorage != null) {
                secureStorage.save(value);
            }
        } catch (Exception ex) {
            // Unlike the other bridge methods, a failed save is rethrown as a RuntimeException
            // whose message starts with "JS bridge: " and keeps the cause.
            throw new RuntimeException(new StringBuilder().append("JS bridge: ").append(ex.toString()).toString(), ex);
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String restoreSecureString() {
        // The page gets "" both when storage is absent and when restore throws, so it cannot tell
        // these apart from an empty stored value.
        String result = "";

        try {
            if (secureStorage != null) {
                result = secureStorage.restore();
            }
        } catch (Exception ex) {
            new StringBuilder().append("JS bridge: ").append(ex.toString());
        }

        return result;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void clearSecureString() {
        // Failures while clearing are caught and never reach the page.
        try {
            if (secureStorage != null) {
                secureStorage.clear();
            }
        } catch (Exception ex) {
            new StringBuilder().append("JS bridge: ").append(ex.toString());
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void trackScreen(String screenName) {
       try {
           // Tracking errors are caught and printed, so a failing analytics call does not reach
           // the page's script.
           tracker.trackScreen(screenName);
       } catch (Exception ex) {
            ex.printStackTrace();
       }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void trackAction(String action) {
        try {
            tracker.trackAction(action);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void trackError(String error) {
        try {
            tracker.trackError(error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
