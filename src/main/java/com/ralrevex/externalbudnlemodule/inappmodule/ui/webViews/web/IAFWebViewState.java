/*
 * Mutable holder for a web view's flags and one pending URL, with no logic beyond checking the
 * held URL. Every field starts false or null.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import androidx.annotation.Nullable;

public class IAFWebViewState {

    private boolean needShowProgress;

    private boolean loadingOverridden;

    private String holdedUrl;

    private boolean needClearHistory;
    private boolean needClearFormData;

    private boolean authorized;

    public boolean isNeedShowProgress() {
        return needShowProgress;
    }

    public void setNeedShowProgress(boolean needShowProgress) {
        this.needShowProgress = needShowProgress;
    }

    public boolean hasLoadingOverridden() {
        return loadingOverridden;
    }

    public void setLoadingOverridden(boolean loadingOverridden) {
        this.loadingOverridden = loadingOverridden;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public boolean isNeedClearHistory() {
        return needClearHistory;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    public boolean isNeedClearFormData() {
        return needClearFormData;
    }

    public void setNeedClearFormData(boolean needClearFormData) {
        this.needClearFormData = needClearFormData;
    }

    public void holdUrl(@Nullable String url) {
        holdedUrl = url;
    }

    public String getHoldedUrl() {
        return holdedUrl;
    }

    /**
     * Null and the empty string both count as no held URL. After holdUrl(""), this returns false,
     * but getHoldedUrl still returns "".
     */
    public boolean hasHoldedUrl() {
        return holdedUrl != null && !holdedUrl.isEmpty();
    }
}
