package com.ralrevex.externalbudnlemodule.inappmodule.providers;

import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;

/** The app's in-app-flow settings from its CQ5 config. */
public interface CQ5Provider {
    InAppModuleConfig getInAppFlowConfig();

    boolean isLocalBundle();

    String getWebPageUrl(int pageType);

    String getVerificationUrl(String uri);
}
