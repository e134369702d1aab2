/*
 * Turns the reply to a credential retrieval into a CredentialResult for its RequestOperation: a
 * status-only reply gives a null credential, while a credential reply carries both values.
 */
package credentials2;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class RequestCallbacks extends CredentialsCallbackAdapter {
    public final RequestOperation operation;

    public RequestCallbacks(RequestOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onStatus(Status status) {
        operation.setResult(new CredentialResult(status, null));
    }

    @Override
    public final void onCredentialResult(Status status, Credential credential) {
        operation.setResult(new CredentialResult(status, credential));
    }
}
