package com.ralrevex.orionandroid.horizonconfig.ssoauthorization;

import app.sso.SsoFlowStore;

/**
 * The SSO flow store kept by HorizonConfig: the flow details, token and pending state of the
 * current single-sign-on flow.
 */
public interface ISsoContextDataHolder extends SsoFlowStore {
}
