/*
 * Gives the in-app module configuration from the HorizonConfig singleton and URLs from
 * ConfigOverlaperUtils. Every call re-reads the current state, so nothing is cached between calls.
 */
package com.ralrevex.orionandroid.inAppFlow.services;

import androidx.annotation.Nullable;

import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.providers.CQ5Provider;
import com.ralrevex.orionandroid.BuildConfig;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.inAppFlow.models.InAppFlowConfig;
import com.ralrevex.orionandroid.inAppFlow.utils.ConfigOverlaperUtils;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.InAppFlowParams;

public class CQ5ProviderImpl implements CQ5Provider {

    /**
     * Get InApp Flow Configuration
     *
     * @return InAppFlowConfig
     */
    @Override
    public InAppModuleConfig getInAppFlowConfig() {
        CQ5 cq5 = HorizonConfig.getInstance().getCq5();
        // Builds a new config on every call; if getInAppParams returns null, the config's string
        // fields are all null.
        return new InAppFlowConfig(cq5.getInAppParams());
    }

    /**
     * Check whether the local bundle should be used
     *
     * @return Boolean
     */
    @Override
    public boolean isLocalBundle() {
        InAppFlowParams inAppFlowParams = HorizonConfig.getInstance().getCq5().getInAppParams();

        // True only when the USE_OVERLAPER build flag is off, params exist and params ask for the
        // local bundle; missing params count as false.
        return !BuildConfig.USE_OVERLAPER && (inAppFlowParams != null) && (inAppFlowParams.useLocalBundle());
    }

    /**
     * Get InAppFlow specific urls for each page type
     * (0 - registration, 1 - forgot username, 2 - forgot password)
     *
     * @return String url for page type
     */
    @Override
    public String getWebPageUrl(int pageType) {

        // For example, pageType 1 returns the recover-username URL, while any value outside 0 to
        // 2, such as 3 or -1, returns null.
        switch (pageType) {
            case 0:
                return ConfigOverlaperUtils.getInAppRegistrationUrl();
            case 1:
                return ConfigOverlaperUtils.getInAppRecoveryUsernameUrl();
            case 2:
                return ConfigOverlaperUtils.getInAppRecoveryPasswordUrl();
            default:
                return null;
        }
    }

    @Override
    public String getVerificationUrl(@Nullable String uri) {
        // Only links that begin with the received-verification prefix are rewritten into the final
        // link; all others, including null, are returned unchanged.
        if (uri != null && uri.startsWith(ConfigOverlaperUtils.getInAppVerificationReceivedLink())) {
            return ConfigOverlaperUtils.getInAppVerificationFinalLink(uri);
        }
        return uri;
    }
}
