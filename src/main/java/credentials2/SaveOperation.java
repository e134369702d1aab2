/*
 * Saves a credential: the credential is wrapped in a CredentialWrapperParcel and sent through
 * saveCredential. A new StatusCallbacks passes this operation as its ResultCallback, so the
 * reply's Status becomes the result; a failed call likewise yields the bare Status.
 */
package credentials2;

import android.content.Context;
import android.os.RemoteException;

import app.status.ApiClient;
import com.google.android.gms.common.api.Result;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public final class SaveOperation extends CredentialOperation {
    public final Credential credential;

    public SaveOperation(ApiClient client, Credential credential) {
        super(client);
        this.credential = credential;
    }

    @Override
    public final void executeWithService(Context context, CredentialsService service)
            throws RemoteException {
        service.saveCredential(new StatusCallbacks(this), new CredentialWrapperParcel(credential));
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }
}
