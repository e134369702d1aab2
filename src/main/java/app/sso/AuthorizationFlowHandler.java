/*
 * Keeps one SsoFlowStore for the session flow and one for the norvaRen reset flow, and fills both
 * from AuthorizationDetails.
 */
package app.sso;

import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;

public final class AuthorizationFlowHandler {
    public final SsoFlowStore sessionStore;
    public final SsoFlowStore norvaRenStore;

    public AuthorizationFlowHandler() {
        sessionStore = new SsoFlowStoreImpl();
        norvaRenStore = new SsoFlowStoreImpl();
    }

    /**
     * Replaces only the details in each store; tokens, pending flags and callbacks that were
     * already set stay as they are.
     */
    public final void updateFromDetails(AuthorizationDetails authorizationDetails) {
        sessionStore.setFlowDetails(authorizationDetails.getSession());
        norvaRenStore.setFlowDetails(authorizationDetails.getResetNorvaRen());
    }
}
