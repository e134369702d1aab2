package com.ralrevex.orionandroid.model.cq5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The in-app registration flow settings of the CQ5 config: the same keys as the legacy
 * xcore.gson.cq5.InAppFlowParams, plus the redirect URI in query-value form.
 */
public class InAppFlowParams extends com.ralrevex.orionandroid.xcore.gson.cq5.InAppFlowParams {

    /**
     * The redirect URI URL-encoded (UTF-8), for use as a query parameter value; null without one.
     */
    public String getEncodedRedirect() {
        String redirectUri = getRedirectUri();
        if (redirectUri == null) {
            return null;
        }
        try {
            return URLEncoder.encode(redirectUri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
