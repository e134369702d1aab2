package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.WebViewServices.analytics;

import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowWebAnalyticsService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Hands page reports to the app's analytics; an error is an "error" action carrying its text. */
public class WebIAFTracker implements Tracker {
    private final InAppFlowWebAnalyticsService service;

    public WebIAFTracker(InAppFlowWebAnalyticsService service) {
        this.service = service;
    }

    @Override
    public void trackScreen(String screenName) {
        if (service != null) {
            service.trackScreen(screenName, new HashMap<>());
        }
    }

    @Override
    public void trackAction(String action) {
        if (service != null) {
            service.trackAction(action, new HashMap<>());
        }
    }

    @Override
    public void trackError(String error) {
        if (service != null) {
            Map<String, Object> info = new HashMap<>(Collections.singletonMap("error", error));
            service.trackAction("error", info);
        }
    }
}
