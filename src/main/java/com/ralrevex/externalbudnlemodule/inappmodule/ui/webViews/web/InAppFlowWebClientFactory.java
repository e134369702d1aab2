package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import com.ralrevex.externalbudnlemodule.inappmodule.auth.AuthViewCallback;
import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.services.WebActionHandler;

public final class InAppFlowWebClientFactory {
    private InAppFlowWebClientFactory() {
    }

    /** Type 1 is the in-app registration flow, type 2 the sign-in hand-over flow; other types have no client. */
    public static AbstractIAFWebClient createInAppFlowWebClient(InAppModuleConfig config, AuthViewCallback callback,
                                                                WebActionHandler actionHandler, int type) {
        switch (type) {
            case 1:
                return new IAFWebClient(config, callback, actionHandler);
            case 2:
                return new IAFVirginWebClient(config, callback, actionHandler);
            default:
                return null;
        }
    }
}
