/*
 * Supplies the flow host, the query parameter names, the redirect URI and the view resource ids
 * for an in-app flow. Subclasses must give the host, the error and target-view parameter names,
 * the redirect parameter name and the redirect URI. The other getters have defaults that
 * subclasses may override. The redirect handler uses these names to read values out of redirect
 * URIs.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.configModels;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.externalbudnlemodule.inappmodule.R;

public abstract class InAppModuleConfig {
    @NonNull
    public abstract String getInAppFlowHost();
    @Nullable
    public String getParamFlowType() { return "flow_id"; }
    @Nullable
    public String getParamAuthCode() { return "code"; }
    @Nullable
    public String getParamUser() { return "username"; }
    @Nullable
    public String getParamPassword() { return "password"; }
    @Nullable
    public abstract String getParamError();
    @Nullable
    public abstract String getParamTargetView();
    @NonNull
    public abstract String getParamRedirectUri();
    @NonNull
    public abstract String getRedirectUri();

    public int getWebViewColor() {
        return Color.WHITE;
    }

    public boolean isSignoutFlow() {
        return false;
    }

    public int getLayoutId() {
        return R.layout.web_view_iaf;
    }

    public int getWebViewId() {
        return R.id.web_view;
    }

    public int getProgressViewId() {
        return R.id.progress_bar;
    }

}
