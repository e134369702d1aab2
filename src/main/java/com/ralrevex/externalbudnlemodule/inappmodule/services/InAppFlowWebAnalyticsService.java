package com.ralrevex.externalbudnlemodule.inappmodule.services;

import java.util.Map;

/** Screens and actions the flow's web pages report. */
public interface InAppFlowWebAnalyticsService {
    void trackScreen(String screen, Map<String, Object> info);

    void trackAction(String action, Map<String, Object> info);
}
