/*
 * Reports the in-app flow's screens and actions to the app tracker. Login-page tracking reuses the
 * shared CurrentPage object: each path clears it, may set a flow name with status "complete", sets
 * categories IM and Login, and sends it as "im/login". The landing page follows the same pattern
 * with its own category and page name. Screen and action events skip the page object and go
 * straight to the tracker's async calls.
 */
package com.ralrevex.orionandroid.inAppFlow.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowAnalyticsService;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.impl.LgiTrackerManager;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;

import java.util.Map;

public class InAppFlowAnalyticsServiceImpl implements InAppFlowAnalyticsService {
    @Override
    public void trackLoginPageState(@Nullable String loginPageState) {
        TrackingPage loginTrackingPage;
        // The constant is on the left of each equals call, so a null state falls through to the
        // last branch and is tracked as the plain login page with no flow name.
        if ("registration".equals(loginPageState)) {
            loginTrackingPage = createFlowPage("Registration", "complete");
        } else if ("forgot_username".equals(loginPageState)) {
            loginTrackingPage = createFlowPage("Recover Username", "complete");
        } else if ("forgot_password".equals(loginPageState)) {
            loginTrackingPage = createFlowPage("Recover Password", "complete");
        } else {
            final TrackingPage trackingPage = CurrentPage.get();
            // Clearing is needed because CurrentPage.get() returns shared state; without it,
            // fields from an earlier tracked page would be sent again.
            trackingPage.clear();
            loginTrackingPage = applyLoginCategories(trackingPage);
        }

        ILgiTracker.Impl.get().trackPageIaf("im/login", loginTrackingPage);
    }

    private static TrackingPage createFlowPage(String flowName, String status) {
        final TrackingPage trackingPage = CurrentPage.get();
        trackingPage.clear();
        trackingPage.setFlowName(flowName);
        trackingPage.setFlowStatus(status);
        return applyLoginCategories(trackingPage);
    }

    private static TrackingPage applyLoginCategories(@NonNull TrackingPage trackingPage) {
        trackingPage.setCategory1("IM");
        trackingPage.setCategory2("Login");
        return trackingPage;
    }

    @Override
    public void trackLandingPageState() {
        TrackingPage landingTrackingPage = CurrentPage.get();
        landingTrackingPage.clear();
        landingTrackingPage.setCategory1("IM");
        landingTrackingPage.setCategory2("Landing page");

        ILgiTracker.Impl.get().trackPageIaf("im/landing page", landingTrackingPage);
    }

    /**
     * The cast to LgiTrackerManager needs the shared tracker instance to be of that type.
     */
    @Override
    public void trackScreen(@NonNull String screen, Map<String, Object> info) {
        ((LgiTrackerManager) ILgiTracker.Impl.get()).trackStateAsync(screen, info);
    }

    @Override
    public void trackAction(@NonNull String action, Map<String, Object> info) {
        ((LgiTrackerManager) ILgiTracker.Impl.get()).trackActionAsync(action, info);
    }
}
