package com.ralrevex.externalbudnlemodule.inappmodule.ui;

import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowAnalyticsService;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowCryptographer;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowErrorHandler;

/** The activity hosting a registration or recovery flow, and where its results go. */
public interface AuthFlowActivity {
    void onRegistered(String login, String password);

    void onRestoredUsername(String login);

    void onRestoredPassword(String login, String password);

    CQ5Provider getCQ5Provider();

    InAppFlowCryptographer getCryptographer();

    InAppFlowErrorHandler getErrorHandler();

    InAppFlowAnalyticsService getAnalyticsService();

    int getFragmentContainer();

    void finish();
}
