package com.ralrevex.orionandroid.model.authorization;

/**
 * One single-sign-on flow as the authorization service answers it: where to send the user, where
 * the flow comes back, and the state and validity token to return with the grant.
 */
public interface ISsoFlowDetails {

    String getAuthorizationUri();

    String getRedirectUri();

    String getState();

    String getValidityToken();
}
