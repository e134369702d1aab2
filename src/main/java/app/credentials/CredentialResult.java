/*
 * API result that exposes the Credential it carries.
 */
package app.credentials;

import apiclient.ApiResult;

import com.google.android.gms.auth.api.credentials.Credential;

public interface CredentialResult extends ApiResult {
    public Credential getCredential();
}
