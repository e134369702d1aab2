/*
 * Immutable carrier for an authorization code read from a redirect URI, together with the flow
 * type that came with it, which may be null.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.responseModel;

public class AuthCodeResponse implements IAuthResponse {
    private final String receivedCode;
    private final String flowType;
    public AuthCodeResponse(String receivedCode, String flowType) {
        this.receivedCode = receivedCode;
        this.flowType = flowType;
    }

    public String getReceivedCode() {
        return receivedCode;
    }
    public String getFlowType() {return flowType;}
}
