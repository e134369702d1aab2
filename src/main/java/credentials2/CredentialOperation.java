/*
 * Base for credential API calls: doExecute takes the connected client, pulls out its context and
 * its service as a CredentialsService, and hands both to the subclass's executeWithService, which
 * makes the binder call. Replies come back through setResult, which narrows an untyped result to
 * the operation's result type R.
 */
package credentials2;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;

import app.status.ApiClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import auth.signin.AuthApi;
import clients.ServiceClient;
import operations.OperationBase;

public abstract class CredentialOperation<R extends Result> extends OperationBase {

    public CredentialOperation(ApiClient client) {
        super(AuthApi.credentialsApi, client);
    }

    @Override
    public void doExecute(Api.Client client)
            throws RemoteException {
        // Assumes the client is the credentials client (ha.n); any other client throws ClassCastException.
        ServiceClient serviceClient = (ha.n) client;
        // getService is cast to CredentialsService, so the client's service object must implement
        // that interface or a ClassCastException is thrown here.
        executeWithService(serviceClient.getContext(), (CredentialsService) serviceClient.getService());
    }

    public abstract void executeWithService(Context context,
            CredentialsService service)
            throws DeadObjectException, RemoteException;

    /**
     * Forwards an untyped result as the typed result.
     */
    @Override
    public void setResult(Object result) {
        // The cast to Result throws ClassCastException for non-Result objects; the cast to R is
        // unchecked because of erasure.
        setResult((R) (Result) result);
    }

}
