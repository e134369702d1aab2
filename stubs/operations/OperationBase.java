// Stand-in for Play services' BaseImplementation.ApiMethodImpl under the name the app's credentials operations use:
// one call of an API, run on that API's client; its result is the pending result's.
package operations;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.status.ApiClient;

public abstract class OperationBase<R extends Result> extends BasePendingResult<R> implements ResultCallback<R> {
    public final Api<?> api;

    public OperationBase(Api<?> api, ApiClient client) {
        this.api = api;
    }

    public abstract void doExecute(Api.Client client) throws RemoteException;

    /** Runs the call; a failing service call ends it with an internal-error result. */
    public final void run(Api.Client client) {
        try {
            doExecute(client);
        } catch (RemoteException e) {
            setResult(createFailedResult(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getLocalizedMessage())));
        }
    }
}
