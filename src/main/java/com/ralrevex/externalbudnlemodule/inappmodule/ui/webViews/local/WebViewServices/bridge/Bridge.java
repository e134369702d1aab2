package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local.WebViewServices.bridge;

import org.json.JSONObject;

/** JavaScript calls into the local bundle's pages. */
public final class Bridge {
    private Bridge() {
    }

    public static String handleVerification(String verificationUrl) {
        return "javascript:window.handleVerification && window.handleVerification(" + JSONObject.quote(verificationUrl) + ")";
    }

    public static String isNativeBridgeInitialized() {
        return "javascript:window.nativeBridgeInitialized && window.nativeBridgeInitialized()";
    }
}
