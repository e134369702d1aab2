/*
 * Immutable carrier for the login, password and flow type read from a redirect URI when the URI
 * holds no authorization code.
 */
package com.ralrevex.externalbudnlemodule.inappmodule.responseModel;

public class AuthCredResponse implements IAuthResponse {
    private final String receivedLogin;
    private final String receivedPassword;
    private final String flowType;

    public String getReceivedLogin() {
        return receivedLogin;
    }
    public String getReceivedPassword() {
        return receivedPassword;
    }
    public String getFlowType() {return flowType;}

    /**
     * Each empty string is stored as null, so readers need to test only for null. For example, an
     * empty password gives getReceivedPassword() null, and WebFlowFragment then treats a result
     * with no flow type as a username restore.
     */
    public AuthCredResponse(String receivedLogin, String receivedPassword, String flowType) {
        if (receivedLogin == null || receivedLogin.isEmpty()) {
            this.receivedLogin = null;
        } else {
            this.receivedLogin = receivedLogin;
        }

        if (receivedPassword == null || receivedPassword.isEmpty()) {
            this.receivedPassword = null;
        } else {
            this.receivedPassword = receivedPassword;
        }

        if (flowType == null || flowType.isEmpty()) {
            this.flowType = null;
        } else {
            this.flowType = flowType;
        }
    }

}
