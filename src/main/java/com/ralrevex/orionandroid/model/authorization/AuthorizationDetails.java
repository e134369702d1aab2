package com.ralrevex.orionandroid.model.authorization;

/**
 * The authorization service's answer: one single-sign-on flow for the session and one for
 * resetting the parental PIN (AuthorizationFlowHandler keeps each in its own store). It reaches the
 * request's listener in the result Bundle, hence Serializable.
 */
public class AuthorizationDetails implements java.io.Serializable {
    public FlowDetails session;
    public FlowDetails resetNorvaRen;

    public FlowDetails getSession() {
        return session;
    }

    public FlowDetails getResetNorvaRen() {
        return resetNorvaRen;
    }

    /**
     * One flow; the session flow also names the URI that deletes the web session.
     */
    public static class FlowDetails implements ISsoFlowDetails, java.io.Serializable {
        public String authorizationUri;
        public String redirectUri;
        public String state;
        public String validityToken;
        public String deleteSessionUri;

        @Override
        public String getAuthorizationUri() {
            return authorizationUri;
        }

        @Override
        public String getRedirectUri() {
            return redirectUri;
        }

        @Override
        public String getState() {
            return state;
        }

        @Override
        public String getValidityToken() {
            return validityToken;
        }

        public String getDeleteSessionUri() {
            return deleteSessionUri;
        }
    }
}
