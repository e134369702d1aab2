package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.WebViewServices.analytics;

/** What a flow page reports through the JavaScript bridge. */
public interface Tracker {
    void trackScreen(String screenName);

    void trackAction(String action);

    void trackError(String error);
}
