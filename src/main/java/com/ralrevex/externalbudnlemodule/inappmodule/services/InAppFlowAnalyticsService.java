package com.ralrevex.externalbudnlemodule.inappmodule.services;

public interface InAppFlowAnalyticsService extends InAppFlowWebAnalyticsService {
    void trackLoginPageState(String loginPageState);

    void trackLandingPageState();
}
