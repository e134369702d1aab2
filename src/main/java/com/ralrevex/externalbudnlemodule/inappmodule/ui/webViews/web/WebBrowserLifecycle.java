package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.services.InAppFlowWebAnalyticsService;
import com.ralrevex.externalbudnlemodule.inappmodule.services.SecureStorageService;
import com.ralrevex.externalbudnlemodule.inappmodule.ui.AuthFlowActivity;

/** The flow's browser: the config's layout with its web view and progress view. */
public class WebBrowserLifecycle extends FrameLayout implements WebBrowser {
    private final IAFWebViewState webState = new IAFWebViewState();
    private WebView webView;
    private View progressView;

    public WebBrowserLifecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initComponents(AbstractIAFWebClient client, InAppModuleConfig config, SecureStorageService storage) {
        LayoutInflater.from(getContext()).inflate(config.getLayoutId(), this, true);
        webView = findViewById(config.getWebViewId());
        progressView = findViewById(config.getProgressViewId());
        webView.setBackgroundColor(config.getWebViewColor());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        InAppFlowWebAnalyticsService analytics = getContext() instanceof AuthFlowActivity
                ? ((AuthFlowActivity) getContext()).getAnalyticsService() : null;
        webView.addJavascriptInterface(new ProgressJavascriptInterface(this, storage, analytics), "Android");
        client.attach(this, webState);
        webView.setWebViewClient(client);
    }

    public void loadUrl(String url) {
        webView.clearFormData();
        loadUrlWithoutClearingFormData(url);
    }

    public void loadUrlWithoutClearingFormData(String url) {
        webView.loadUrl(url);
    }

    /** Goes one page back when there is one; false when the flow is on its first page. */
    public boolean canGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void reload() {
        webView.reload();
    }

    @Override
    public void showProgress() {
        if (progressView != null) {
            progressView.post(() -> progressView.setVisibility(View.VISIBLE));
        }
    }

    @Override
    public void hideProgress() {
        if (progressView != null) {
            progressView.post(() -> progressView.setVisibility(View.GONE));
        }
    }
}
