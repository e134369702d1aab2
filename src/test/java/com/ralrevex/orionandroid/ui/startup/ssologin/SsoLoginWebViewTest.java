package com.ralrevex.orionandroid.ui.startup.ssologin;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import app.main.AppProcess;
import app.sso.SsoFlowStoreImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import functional.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sso.login.SsoLoginPresenter;

/** The sign-in web view closes once for the redirect after a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginWebViewTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aRedirectLoadedAndNavigatedClosesOnce() {
        SsoLoginWebView view = new SsoLoginWebView(RuntimeEnvironment.getApplication());
        view.loginParam = new SsoLoginWebView.SsoLoginParam(false, null, "app://signin");
        view.ssoManager.attachView(view);
        view.ssoManager.contextDataHolder.setValue(view.ssoManager, SsoLoginPresenter.properties[3], new SsoFlowStoreImpl());
        List<String> closes = new ArrayList<>();
        view.onCloseListener = () -> {
            closes.add("close");
            return Unit.INSTANCE;
        };
        Uri url = Uri.parse("app://signin?code=42");
        // the WebView asks both hooks about the one redirect
        view.webViewClient.shouldInterceptRequest(view.webView, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        view.webViewClient.shouldOverrideUrlLoading(view.webView, url.toString());
        assertEquals("42", view.ssoManager.getContextDataHolder().getToken());
        assertEquals(1, closes.size());
    }
}
