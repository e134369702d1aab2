package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrevex.externalbudnlemodule.inappmodule.ui.AuthFlowActivity;

/** The web view showing the local bundle; its pages reach the app through the "Android" bridge. */
public class WebViewLifecycle extends WebView {
    private AuthFlowActivity authFlowListener;
    private SupportActionCallback supportListener;

    public WebViewLifecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuthFlowResponseListener(AuthFlowActivity listener) {
        this.authFlowListener = listener;
    }

    public void setSupportActionListener(SupportActionCallback listener) {
        this.supportListener = listener;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                supportListener.onUrlLoaded(url);
            }
        });
        addJavascriptInterface(new JsBridge(), "Android");
    }

    /** Back inside the bundle; a verification flow, or the first page, closes the flow. */
    public void goBack(boolean browseFlow) {
        if (!browseFlow && canGoBack()) {
            goBack();
        } else if (authFlowListener != null) {
            authFlowListener.finish();
        }
    }

    private void onUi(Runnable action) {
        ((Activity) getContext()).runOnUiThread(action);
    }

    final class JsBridge {
        @JavascriptInterface
        public void save(String key, String value) throws Exception {
            supportListener.save(key, value);
        }

        @JavascriptInterface
        public String restore(String key) throws Exception {
            return supportListener.restore(key);
        }

        @JavascriptInterface
        public void clearStore() {
            supportListener.clearStore();
        }

        @JavascriptInterface
        public void resetTitle(String title) {
            onUi(() -> supportListener.resetTitle(title));
        }

        @JavascriptInterface
        public void showActivity(String arg) {
            onUi(() -> supportListener.showActivity(arg));
        }

        @JavascriptInterface
        public void hideActivity() {
            onUi(() -> supportListener.hideActivity());
        }

        @JavascriptInterface
        public void onRegistered(String login, String password) {
            onUi(() -> authFlowListener.onRegistered(login, password));
        }

        @JavascriptInterface
        public void onRestoredUsername(String login) {
            onUi(() -> authFlowListener.onRestoredUsername(login));
        }

        @JavascriptInterface
        public void onRestoredPassword(String login, String password) {
            onUi(() -> authFlowListener.onRestoredPassword(login, password));
        }

        @JavascriptInterface
        public void close() {
            onUi(() -> authFlowListener.finish());
        }
    }
}
