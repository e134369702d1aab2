/*
 * Holds a Status and an optional Credential for a retrieval; the credential is null when only a
 * status came back or when RequestOperation builds a failure result.
 */
package credentials2;


import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class CredentialResult implements app.credentials.CredentialResult {
    public final Status status;
    public final Credential credential;

    public CredentialResult(Status status, Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final Credential getCredential() {
        return this.credential;
    }
}
