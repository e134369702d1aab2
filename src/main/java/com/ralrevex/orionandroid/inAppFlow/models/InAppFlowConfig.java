/*
 * Holds the settings that the in-app web flow reads through the InAppModuleConfig getters: the
 * redirect URI, the query-parameter names for target view, user, password, redirect and error, the
 * host, the web view color and a sign-out flag. The constructors copy the values once from
 * InAppFlowParams, and nothing changes them afterward. The layout and view ids are fixed, which
 * ties the flow to the iaf_webview layout.
 */
package com.ralrevex.orionandroid.inAppFlow.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.inAppFlow.utils.ConfigOverlaperUtils;
import com.ralrevex.orionandroid.model.cq5.InAppFlowParams;

public class InAppFlowConfig extends InAppModuleConfig {
    @Nullable
    private String paramTargetView;
    @NonNull
    private String paramUser;
    @NonNull
    private String paramPassword;
    @NonNull
    private String paramRedirectUri;
    @NonNull
    private String redirectUri;
    /**
     * This initializer runs before either constructor body, using the shared application context;
     * the four-argument constructor then replaces the value with the color it is given.
     */
    private int webViewColor = ContextCompat.getColor(ContextHolder.get(), R.color.Darkness);
    private boolean signoutFlow;
    @Nullable
    private String paramError;
    @NonNull
    private String inAppFlowHost;

    /**
     * When params is null, every string field stays null and only the default color is set;
     * otherwise the host comes from ConfigOverlaperUtils, not from params.
     */
    public InAppFlowConfig(InAppFlowParams inAppFlowParams) {
        if (inAppFlowParams != null) {
            redirectUri = inAppFlowParams.getRedirectUri();
            paramRedirectUri = inAppFlowParams.getParamsRedirect();
            paramTargetView = inAppFlowParams.getParamTarget();
            paramUser = inAppFlowParams.getParamAuth();
            paramPassword = inAppFlowParams.getParamPassword();
            paramError = inAppFlowParams.getError();
            inAppFlowHost = ConfigOverlaperUtils.getInAppFlowHost();
        }
    }

    public InAppFlowConfig(InAppFlowParams inAppFlowParams,
                           String receivedRedirectUrl,
                           int colorId,
                           boolean isSignOutFlow) {
        this(inAppFlowParams);
        webViewColor = colorId;
        signoutFlow = isSignOutFlow;
        // An empty receivedRedirectUrl keeps the params redirect URI; any other value is stored as
        // is, and so is an empty one when params is null. For example, with params present, ""
        // gives the same redirect URI as the one-argument constructor.
        if (receivedRedirectUrl.equals("") && inAppFlowParams != null) {
            redirectUri = inAppFlowParams.getRedirectUri();
        } else {
            redirectUri = receivedRedirectUrl;
        }
        // This overwrites the host from ConfigOverlaperUtils with the params redirect URI; with
        // null params a constant literal is used instead.
        if (inAppFlowParams != null) {
            inAppFlowHost = inAppFlowParams.getRedirectUri();
        } else {
            inAppFlowHost = "Magic9dc284c76dfa977f0759d01c1347acca6efb7a38f278a618e6f2e0924e5eb0339dc284c76dfa977f0759d01c1347acca6efb7a38f278a618e6f2e0924e5eb033";
        }
    }

    @NonNull
    @Override
    public String getRedirectUri() {
        return redirectUri;
    }

    @NonNull
    @Override
    public String getParamRedirectUri() {
        return paramRedirectUri;
    }

    @Nullable
    @Override
    public String getParamTargetView() {
        return paramTargetView;
    }

    @Nullable
    @Override
    public String getParamError() {
        return paramError;
    }

    @NonNull
    @Override
    public String getParamUser() {
        return paramUser;
    }

    @NonNull
    @Override
    public String getParamPassword() {
        return paramPassword;
    }

    @Override
    public int getWebViewColor() {
        return webViewColor;
    }

    @NonNull
    @Override
    public String getInAppFlowHost() {
        return inAppFlowHost;
    }

    @Override
    public boolean isSignoutFlow() {
        return signoutFlow;
    }

    @Override
    public int getLayoutId() {
        return R.layout.iaf_webview;
    }

    @Override
    public int getProgressViewId() {
        return R.id.progress;
    }

    @Override
    public int getWebViewId() {
        return R.id.web_view;
    }
}
