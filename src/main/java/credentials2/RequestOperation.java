/*
 * Retrieves a credential: the stored CredentialRequest is sent through retrieveCredential with a
 * RequestCallbacks that passes the reply back to this operation as a CredentialResult. When the
 * call cannot complete, createFailedResult wraps the failure Status in a CredentialResult with no
 * credential, so success and failure give the same result type.
 */
package credentials2;

import android.content.Context;
import android.os.RemoteException;

import app.credentials.CredentialRequest;
import app.status.ApiClient;
import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.Status;

public final class RequestOperation extends CredentialOperation {
    /**
     * Request object.
     */
    public final CredentialRequest request;

    /**
     * Constructs a request credential operation.
     *
     * @param client Parent client
     * @param request Credential request
     */
    public RequestOperation(ApiClient client, CredentialRequest request) {
        super(client);
        this.request = request;
    }

    @Override
    public final void executeWithService(Context context, CredentialsService service)
            throws RemoteException {
        CredentialsCallbacks callback = new RequestCallbacks(this);
        service.retrieveCredential(callback, request);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return new CredentialResult(status, null);
    }
}
