package com.ralrevex.orionandroid.model.ssoauthorization;

/**
 * The SSO session service's answer, kept as the raw text that is posted on to the session URL.
 */
public class SsoSessionPayloadHolder {
    private final String payload;

    public SsoSessionPayloadHolder(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
