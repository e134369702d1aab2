package com.ralrevex.orionandroid.model.authorization;

/**
 * Request body that trades an SSO authorization grant for a session (serialized to JSON).
 */
public class SsoCredentials {
    public final AuthorizationGrant authorizationGrant;

    public SsoCredentials(AuthorizationGrant authorizationGrant) {
        this.authorizationGrant = authorizationGrant;
    }
}
