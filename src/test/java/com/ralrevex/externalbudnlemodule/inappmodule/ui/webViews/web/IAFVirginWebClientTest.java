package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

import static org.junit.Assert.assertEquals;

import com.ralrevex.externalbudnlemodule.inappmodule.auth.AuthViewCallback;
import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;
import com.ralrevex.externalbudnlemodule.inappmodule.responseModel.AuthCodeResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hand-over client reports a sign-in redirect once. */
@RunWith(RobolectricTestRunner.class)
public class IAFVirginWebClientTest {

    @Test
    public void aRedirectLoadedAndNavigatedSucceedsOnce() {
        InAppModuleConfig config = new InAppModuleConfig() {
            public String getInAppFlowHost() { return "flow.example"; }
            public String getParamError() { return "error"; }
            public String getParamTargetView() { return "target"; }
            public String getParamRedirectUri() { return "redirect_uri"; }
            public String getRedirectUri() { return "app://signin"; }
        };
        List<String> codes = new ArrayList<>();
        IAFVirginWebClient client = new IAFVirginWebClient(config, new AuthViewCallback<AuthCodeResponse>() {
            public void onSuccess(AuthCodeResponse response) { codes.add("code"); }
            public void onErrorReceived(int errorCode, CharSequence description, WebBrowserLifecycle lifecycle) { }
        }, (action, uri, view, cfg) -> { });
        // the WebView asks both hooks about the one redirect
        String url = "app://signin?code=42";
        client.shouldInterceptRequest(null, url);
        client.shouldOverrideUrlLoading(null, url);
        assertEquals(1, codes.size());
    }
}
