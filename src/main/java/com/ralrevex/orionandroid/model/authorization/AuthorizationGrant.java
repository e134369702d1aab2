package com.ralrevex.orionandroid.model.authorization;

/**
 * The grant that ends a single-sign-on flow: the code the login page returned, the flow's state and
 * its validity token. Sent as JSON inside SsoCredentials (field names are a guess).
 */
public class AuthorizationGrant {
    public final String code;
    public final String state;
    public final String validityToken;

    public AuthorizationGrant(String code, String state, String validityToken) {
        this.code = code;
        this.state = state;
        this.validityToken = validityToken;
    }
}
